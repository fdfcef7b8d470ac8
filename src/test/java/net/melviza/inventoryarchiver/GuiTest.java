/*
 * Checks the client screens and the archive container through the host example: the list screen
 * that numbers and scrolls archives, the view that lays out one archive's slots, and the
 * container's slot rules and shift-click moves. Screen tests act through "click", "scroll" and
 * "shiftclick" lines, and the host prints the open screen's text and filled slots after each one.
 * The last test builds a ContainerBackupView directly and uses no host.
 */
package net.melviza.inventoryarchiver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.melviza.inventoryarchiver.inventory.ContainerBackupView;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

class GuiTest extends HostTestBase {

    @Test
    void theListScreenNumbersTheArchivesScrollsAndCloses() throws Exception {
        start("");
        run(PLAYERS);
        run("Alex /inventoryarchive save");
        // Fourteen copies plus the real save make 15 manual archives.
        copyManualArchive("Alex", 14);
        String list = run("Op /inventoryarchive Alex");
        assertTrue(list.contains("[screen GuiBackupList] Inventory Archives: Alex | # | Date / Time | 1 | [Manual] "));
        // Twelve rows fit, so the list shows 1 to 12 and not 13.
        assertTrue(list.contains("| 12 | [Manual] ") && !list.contains("| 13 |"));
        String down = run("scroll -120");
        // One wheel notch of -120 scrolls down three rows: 4 to 15 are shown, 15 being the last.
        assertTrue(down.contains("| 4 | [Manual] ") && down.contains("| 15 | [Manual] ") && !down.contains("| 3 |"));
        String up = run("scroll 120");
        // +120 scrolls back to the top, row 1.
        assertTrue(up.contains("| 1 | [Manual] ") && !up.contains("| 13 |"));
        // The host flips the typed y against the window height before passing it to the mouse;
        // this click closes the list.
        assertEquals("[screen closed]\n", run("click 427 400"));
    }

    @Test
    void theListScreenIsEmptyWithoutArchivesAndOnlyForAnOpPlayer() throws Exception {
        start("");
        run(PLAYERS);
        assertTrue(run("Op /inventoryarchive Alex").contains("No archives found."));
        // A non-op may not view another player's archives.
        assertTrue(run("Alex /inventoryarchive Op").contains("[to Alex] §cYou do not have permission to view other players' archives."));
        assertTrue(run("/inventoryarchive Alex").contains("[to Server] §cThe view command must be run by a player."));
        // With no argument the command prints its usage line.
        assertTrue(run("Op /inventoryarchive").contains("[to Op] §cUsage: /inventoryarchive save  |"));
    }

    @Test
    void aRowOpensTheArchiveInItsLayoutAndBackReturnsToTheList() throws Exception {
        start("");
        run(PLAYERS);
        run("give Alex 0 diamond 3", "give Alex 9 dirt 10", "give Alex 36 iron_helmet", "give Alex 40 shield",
                "Alex /inventoryarchive save", "Op /inventoryarchive Alex");
        // This click falls on row 1 and opens that archive.
        String view = run("click 300 125");
        assertTrue(view.contains("[screen GuiBackupChest] < Back | Inventory Archiver | Armor | Offhand | Inventory"));
        // Archived hotbar slot 0 is drawn at y 72, below the main rows, which start at y 18 with
        // slot 9.
        assertTrue(view.contains("slot at 8,72: minecraft:diamond x3"));
        assertTrue(view.contains("slot at 8,18: minecraft:dirt x10"));
        assertTrue(view.contains("slot at 8,106: minecraft:iron_helmet x1"));
        assertTrue(view.contains("slot at 98,106: minecraft:shield x1"));
        // Container slot 27 holds archived slot 0; shift-clicking it moves the diamonds into Op's
        // hotbar slot 8, shown at 152,196.
        assertTrue(run("shiftclick 27").contains("slot at 152,196: minecraft:diamond x3"));
        assertTrue(run("inv Op").contains("[inv Op] 8: minecraft:diamond x3"));
        assertTrue(run("click 345 345").contains("[screen GuiBackupList] Inventory Archives: Alex"));
        // Going back also restores the player's open container to the same object as
        // field_71069_bz.
        assertSame(host.client.field_71439_g.field_71069_bz, host.client.field_71439_g.openContainer);
    }

    @Test
    void archiveSlotsTakeNothingAndShiftClickMovesWithinItsThreeRanges() {
        InventoryBasic archive = new InventoryBasic("Backup", false, 41);
        InventoryPlayer own = new InventoryPlayer();
        ContainerBackupView view = new ContainerBackupView(archive, null, own);
        ItemStack apple = new ItemStack("minecraft:apple", 1);
        // The first 41 container slots are archive slots that refuse items; slot 41 is the first
        // of the player's own slots and accepts them.
        for (int i = 0; i < 41; i++) assertFalse(view.field_75151_b.get(i).func_75214_a(apple));
        assertTrue(view.field_75151_b.get(41).func_75214_a(apple));

        own.func_70299_a(9, new ItemStack("minecraft:dirt", 5));
        // Container slot 41 is the player's slot 9, and shift-clicking it moves the dirt to the
        // hotbar at slot 0.
        view.func_82846_b(null, 41);
        assertEquals("minecraft:dirt x5", own.func_70301_a(0).toString());
        // Container slot 68 is the player's hotbar slot 0 (41 + 27 main slots), and the dirt goes
        // back to slot 9.
        view.func_82846_b(null, 68);
        assertEquals("minecraft:dirt x5", own.func_70301_a(9).toString());

        own.func_70299_a(10, new ItemStack("minecraft:apple", 60));
        archive.func_70299_a(0, new ItemStack("minecraft:apple", 10));
        // Ten apples from archived slot 0: four top up slot 10 from 60 to 64, and the other six
        // land in slot 8.
        view.func_82846_b(null, 27);
        assertEquals("minecraft:apple x64", own.func_70301_a(10).toString());
        assertEquals("minecraft:apple x6", own.func_70301_a(8).toString());
        // The archive slot ends empty, so shift-clicking moves the stack rather than copying it.
        assertTrue(archive.func_70301_a(0).func_190926_b());
    }
}
