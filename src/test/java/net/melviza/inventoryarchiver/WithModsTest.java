/*
 * Runs the mod with baubles and wearablebackpacks reported as loaded, checking that baubles are
 * archived, listed, restored and shown, and that archived backpacks reach an op's client through
 * packets. Packets go from the host's local client, which is the first player to join; two tests
 * let Op join first, and the last one reverses the order so that the client is Alex.
 */
package net.melviza.inventoryarchiver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import net.melviza.inventoryarchiver.network.PacketHandler;
import net.melviza.inventoryarchiver.network.PacketRequestBackupItems;
import net.melviza.inventoryarchiver.network.PacketSpawnBackupItems;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/** With Baubles and Wearable Backpacks loaded. */
class WithModsTest extends HostTestBase {

    /**
     * Gives the path that loadBackup and the packets take, "manual/" plus the first manual file
     * name.
     */
    private String manualArchive(String name) {
        return "manual/" + archives(new File(folder(name), "manual"))[0];
    }

    @Test
    void baublesAreArchivedListedRestoredAndShown() throws Exception {
        start("", "baubles", "wearablebackpacks");
        run(PLAYERS);
        // The stick put in bauble slot 0 after saving replaces the ring, so the restore below has
        // something to undo.
        run("give Alex bauble:0 ring", "give Alex bauble:6 charm 2", "Alex /inventoryarchive save", "give Alex bauble:0 stick");
        // Baubles print in magenta, and a single ring prints without a count.
        assertTrue(run("Op /inventoryarchive list Alex 1").contains("[to Op] §dBaubles: §rminecraft:ring, minecraft:charm x2\n"));
        run("Op /inventoryarchive restore Alex");
        String inventory = run("inv Alex");
        assertTrue(inventory.contains("bauble:0: minecraft:ring x1") && inventory.contains("bauble:6: minecraft:charm x2"));
        run("Op /inventoryarchive Alex");
        String view = run("click 300 125");
        assertTrue(view.contains("| Baubles |"));
        // Bauble slots form a column at x 178, 18 px apart: slot 0 at y 18 and slot 6 at 18 + 6 ×
        // 18 = 126.
        assertTrue(view.contains("slot at 178,18: minecraft:ring x1") && view.contains("slot at 178,126: minecraft:charm x2"));

        // An archive written before Baubles was loaded still gets the 7 slots the client builds.
        File folder = folder("Op");
        folder.mkdirs();
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a("Inventory", new NBTTagList());
        // A digits-only name at the folder root makes this hand-written archive, which has only an
        // empty Inventory, Op's automatic row 1.
        CompressedStreamTools.func_74795_b(root, new File(folder, "1.dat"));
        // Op's own slot 9 gets dirt so that the player section under the archive has a known item
        // at 8,138; the archive itself holds nothing, so nothing prints at 178,18.
        run("give Op 9 dirt 5", "Op /inventoryarchive Op");
        view = run("click 300 125");
        assertTrue(view.contains("slot at 8,138: minecraft:dirt x5") && !view.contains("slot at 178,18"));
    }

    @Test
    void anOpsClientGetsTheArchivedBackpackWithItsContents() throws Exception {
        start("", "baubles", "wearablebackpacks");
        run(PLAYERS);
        // Op also saves so that there is an archive with no backpack to spawn.
        run("give Alex backpack:3 emerald 9", "Alex /inventoryarchive save", "Op /inventoryarchive save");
        PacketHandler.INSTANCE.sendToServer(new PacketSpawnBackupItems(uuid("Alex"), manualArchive("Alex")));
        String out = run("inv Op");
        assertTrue(out.contains("[to Op] §aSpawned 1 archived backpack item(s)."));
        // The host's client player is Op's server entity, so the spawned backpack shows up in its
        // slot 0.
        ItemStack backpack = host.client.field_71439_g.field_71071_by.func_70301_a(0);
        assertEquals("wearablebackpacks:backpack", backpack.getId());
        ItemStack[] contents = WearableBackpacksHelper.loadItems(backpack.func_77978_p().func_74775_l("BlockEntityTag"));
        // The backpack's contents come back from its BlockEntityTag with the emeralds still in
        // slot 3.
        assertEquals("minecraft:emerald x9", contents[3].toString());

        PacketHandler.INSTANCE.sendToServer(new PacketSpawnBackupItems(uuid("Op"), manualArchive("Op")));
        assertTrue(run("inv Op").contains("[to Op] §aSpawned 0 archived backpack item(s)."));
        PacketHandler.INSTANCE.sendToServer(new PacketSpawnBackupItems(uuid("Alex"), "../1.dat"));
        // A path leaving the player's folder fails to load and is reported in red.
        assertTrue(run("inv Op").contains("[to Op] §cCould not load that archive."));
    }

    @Test
    void theServerIgnoresBothArchivePacketsFromANonOpsClient() throws Exception {
        start("", "baubles", "wearablebackpacks");
        // Alex joins first, so the local client, and every packet below, belongs to a non-op.
        run("join Alex", "join Op", "op Op", "give Alex backpack:0 emerald", "Alex /inventoryarchive save");
        PacketHandler.INSTANCE.sendToServer(new PacketSpawnBackupItems(uuid("Alex"), manualArchive("Alex")));
        PacketHandler.INSTANCE.sendToServer(new PacketRequestBackupItems(uuid("Alex"), manualArchive("Alex")));
        String out = run("inv Alex");
        // Neither a spawn reply nor a screen is printed, so the server acted on neither packet.
        assertFalse(out.contains("Spawned") || out.contains("[screen"));
        assertFalse(out.contains("wearablebackpacks:backpack x1"));
        assertNull(host.client.currentScreen);
    }
}
