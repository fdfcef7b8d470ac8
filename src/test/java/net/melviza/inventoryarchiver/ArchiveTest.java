/*
 * Drives the mod through the host example to check how archives are written, pruned and loaded.
 * Each test starts a fresh host with config lines, joins the players, then advances ticks or runs
 * commands and inspects the files under the world's inventoryarchives folder. Automatic archives
 * land directly in a player's folder and manual ones in its manual subfolder, as the file checks
 * show.
 */
package net.melviza.inventoryarchiver;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import net.melviza.inventoryarchiver.network.PacketHandler;
import net.melviza.inventoryarchiver.network.PacketSpawnBackupItems;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

class ArchiveTest extends HostTestBase {

    /**
     * Each host tick posts the server tick events and runs the tasks queued on both sides.
     */
    private void ticks(int count) {
        for (int i = 0; i < count; i++) host.tick();
    }

    @Test
    void everyIntervalEachOnlinePlayerIsArchived() throws Exception {
        // With a one-minute interval the first archive must appear on tick 1200 (60 s at 20 ticks
        // a second); the 1199-then-1 split pins that tick exactly.
        start("I:backupIntervalMinutes=1\nB:enableLogging=true");
        run(PLAYERS);
        run("give Alex 3 apple 5");
        ticks(1199);
        assertEquals(0, archives(folder("Alex")).length);
        ticks(1);
        assertEquals(1, archives(folder("Alex")).length);
        // Op holds no items yet is archived too, so every online player is covered, not only those
        // with items.
        assertEquals(1, archives(folder("Op")).length);
        String out = run("Op /inventoryarchive list Alex 1");
        assertTrue(out.contains("[to Op] §6-- Alex #1 [Auto] "));
        assertTrue(out.contains("Hotbar: §rminecraft:apple x5"));
    }

    @Test
    void eachFolderIsPrunedToItsOwnLimitOldestFirst() throws Exception {
        // Limits of 2 automatic and 1 manual archive, checked separately below.
        start("I:backupIntervalMinutes=1\nI:maxBackupsPerPlayer=2\nI:maxManualBackupsPerPlayer=1");
        run(PLAYERS);
        run("Alex /inventoryarchive save");
        String firstManual = archives(new File(folder("Alex"), "manual"))[0];
        for (int round = 0; round < 3; round++) {
            // The 2 ms pause gives each round a later timestamped name, so files don't collide and
            // oldest-first pruning has a defined order.
            Thread.sleep(2);
            // Three rounds make three automatic archives against a limit of 2, so one must be
            // pruned.
            ticks(1200);
        }
        String[] automatic = archives(folder("Alex"));
        Arrays.sort(automatic);
        assertEquals(2, automatic.length);
        // Automatic pruning leaves the manual folder's single archive untouched.
        assertArrayEquals(new String[] { firstManual }, archives(new File(folder("Alex"), "manual")));

        Thread.sleep(2);
        run("Alex /inventoryarchive save");
        String[] manual = archives(new File(folder("Alex"), "manual"));
        assertEquals(1, manual.length);
        // With a manual limit of 1, the new save replaces the earlier manual archive.
        assertFalse(manual[0].equals(firstManual));
        String[] automaticAfter = archives(folder("Alex"));
        Arrays.sort(automaticAfter);
        // A manual save prunes only the manual folder; the automatic set is unchanged.
        assertArrayEquals(automatic, automaticAfter);
    }

    @Test
    void saveWritesAManualArchiveForAPlayerAndRefusesTheConsole() throws Exception {
        // Empty settings keep the default 10-minute interval, so no automatic archive appears
        // here.
        start("");
        run(PLAYERS);
        assertTrue(run("Alex /inventoryarchive save").contains("[to Alex] §aManual archive saved at "));
        assertEquals(1, archives(new File(folder("Alex"), "manual")).length);
        assertEquals(0, archives(folder("Alex")).length);
        assertTrue(run("/inventoryarchive save").contains("[to Server] §cThe save command must be run by a player."));
    }

    @Test
    void onlyDigitsDotDatNamesLoadAndOnlyFromTheirOwnFolder() throws Exception {
        start("");
        run(PLAYERS);
        run("Alex /inventoryarchive save");
        String name = archives(new File(folder("Alex"), "manual"))[0];
        File archive = new File(folder("Alex"), "manual/" + name);
        // The copies carry valid content but sit in the parent folder or under names that are not
        // purely digits plus ".dat".
        Files.copy(archive.toPath(), new File(folder("Alex").getParentFile(), "1.dat").toPath());
        Files.copy(archive.toPath(), new File(folder("Alex"), "2.dat.bak").toPath());
        Files.copy(archive.toPath(), new File(folder("Alex"), "a3.dat").toPath());

        assertNotNull(BackupManager.loadBackup(uuid("Alex"), "manual/" + name));
        // The bare name fails because the file lives in the manual subfolder.
        assertNull(BackupManager.loadBackup(uuid("Alex"), name));
        // Both relative paths climb out of the player's folder to a real 1.dat, yet loading gives
        // null.
        assertNull(BackupManager.loadBackup(uuid("Alex"), "../1.dat"));
        assertNull(BackupManager.loadBackup(uuid("Alex"), "manual/../../1.dat"));
        // A ".bak" suffix or a leading letter breaks the digits-only name rule.
        assertNull(BackupManager.loadBackup(uuid("Alex"), "2.dat.bak"));
        assertNull(BackupManager.loadBackup(uuid("Alex"), "a3.dat"));
        assertNull(BackupManager.loadBackup(uuid("Alex"), null));
    }

    @Test
    void withoutBaublesAndBackpacksArchivesHoldNeither() throws Exception {
        start("");
        run(PLAYERS);
        run("give Alex 0 apple", "Alex /inventoryarchive save");
        String name = archives(new File(folder("Alex"), "manual"))[0];
        NBTTagCompound root = CompressedStreamTools.func_74797_a(new File(folder("Alex"), "manual/" + name));
        assertFalse(root.func_74764_b("BaublesInventory"));
        assertFalse(root.func_74764_b("WearableBackpack"));
        // Without Baubles the loaded archive has a zero-length bauble array, not SLOT_COUNT empty
        // entries.
        assertEquals(0, BackupManager.loadBackup(uuid("Alex"), "manual/" + name).baublesItems.length);
        assertFalse(run("Op /inventoryarchive list Alex 1").contains("Baubles"));
        // The host rejects bauble slots when Baubles is not loaded and prints "error: ".
        assertTrue(run("give Alex bauble:0 ring").contains("error: "));
        // Sent from the local client, which is Op's player because Op joined first.
        PacketHandler.INSTANCE.sendToServer(new PacketSpawnBackupItems(uuid("Alex"), "manual/" + name));
        // The "inv Op" line also runs the tasks the packet queued, so the server's reply appears
        // in this output.
        assertTrue(run("inv Op").contains("[to Op] §aSpawned 0 archived backpack item(s)."));
    }
}
