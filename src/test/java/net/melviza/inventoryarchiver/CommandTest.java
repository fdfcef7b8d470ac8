/*
 * Checks the /inventoryarchive subcommands as run through the host example: list, restore, the
 * numbering of archives and tab completion. Each test types lines as Op, Alex or the console and
 * matches the chat lines the host prints, where "[to X]" marks a message sent to X and the § codes
 * carry the colour. Index 1 is the first archive in the combined order, with manual archives
 * numbered before automatic ones.
 */
package net.melviza.inventoryarchiver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandTest extends HostTestBase {

    @Test
    void listPrintsEachFilledSectionOfTheArchive() throws Exception {
        start("");
        run(PLAYERS);
        // Slot 0 falls in the Hotbar section, 20 in Inventory, 36 in Armor and 40 in Offhand,
        // matching the four lines asserted below.
        run("give Alex 0 diamond 3", "give Alex 20 dirt 64", "give Alex 36 iron_helmet", "give Alex 40 shield",
                "Alex /inventoryarchive save", "give Alex 1 stone");
        String out = run("Op /inventoryarchive list Alex 1");
        assertTrue(out.contains("[to Op] §6-- Alex #1 [Manual] "));
        assertTrue(out.contains("[to Op] §eHotbar: §rminecraft:diamond x3\n"));
        assertTrue(out.contains("[to Op] §fInventory: §rminecraft:dirt x64\n"));
        // A stack of one prints without a count, while 64 dirt prints as "x64".
        assertTrue(out.contains("[to Op] §bArmor: §rminecraft:iron_helmet\n"));
        assertTrue(out.contains("[to Op] §aOffhand: §rminecraft:shield\n"));
    }

    @Test
    void listRefusesInRedAndSaysWhenThereAreNoArchives() throws Exception {
        start("");
        run(PLAYERS);
        // Alex is not an op, so list is refused in red.
        assertTrue(run("Alex /inventoryarchive list Alex 1").contains("[to Alex] §cYou do not have permission to list player archives."));
        // list requires an index, unlike restore, where it is optional.
        assertTrue(run("Op /inventoryarchive list Alex").contains("[to Op] §cUsage: /inventoryarchive list <player> <index>"));
        assertTrue(run("Op /inventoryarchive list Alex 0").contains("[to Op] §cIndex must be 1 or higher."));
        assertTrue(run("Op /inventoryarchive list Alex x").contains("[to Op] §cInvalid index: x"));
        // Bob never joined, so no profile can be found.
        assertTrue(run("Op /inventoryarchive list Bob 1").contains("[to Op] §cNo profile found for player: Bob"));
        // An empty archive set is reported in yellow by list, whereas restore reports it in red.
        assertTrue(run("Op /inventoryarchive list Alex 1").contains("[to Op] §eNo archives found for Alex."));
        run("Alex /inventoryarchive save");
        // One archive exists, so index 2 is past the end.
        assertTrue(run("Op /inventoryarchive list Alex 2").contains("[to Op] §cIndex 2 out of range. Alex has 1 archive(s)."));
    }

    @Test
    void manualArchivesAreNumberedBeforeAutomaticOnes() throws Exception {
        start("I:backupIntervalMinutes=1");
        run(PLAYERS);
        run("give Alex 0 apple");
        // 1200 ticks at a one-minute interval write one automatic archive holding the apple.
        for (int i = 0; i < 1200; i++) host.tick();
        run("give Alex 0 stick", "Alex /inventoryarchive save", "give Alex 0 dirt");

        String first = run("Op /inventoryarchive list Alex 1");
        // #1 is the manual archive with the stick and #2 the automatic one with the apple.
        assertTrue(first.contains("#1 [Manual] ") && first.contains("minecraft:stick"));
        String second = run("Op /inventoryarchive list Alex 2");
        assertTrue(second.contains("#2 [Auto] ") && second.contains("minecraft:apple"));
        run("Op /inventoryarchive restore Alex 2");
        // Restoring #2 puts the apple back into slot 0, replacing the dirt.
        assertTrue(run("inv Alex").contains("[inv Alex] 0: minecraft:apple x1"));
        String screen = run("Op /inventoryarchive Alex");
        // "[Auto]" is followed by three spaces against one after "[Manual]", padding its six
        // characters to the eight of "[Manual]" so the rows line up.
        assertTrue(screen.matches("(?s).*\\| 1 \\| \\[Manual] .* \\| 2 \\| \\[Auto]   .*"));
    }

    @Test
    void restoreReplacesTheOnlineTargetsSlotsAndTellsBoth() throws Exception {
        start("");
        run(PLAYERS);
        // The diamond is saved; then stone overwrites slot 0 and dirt fills slot 5.
        run("give Alex 0 diamond", "Alex /inventoryarchive save", "give Alex 0 stone", "give Alex 5 dirt");
        // Without an index, restore uses #1, the most recent archive.
        String out = run("Op /inventoryarchive restore Alex");
        assertTrue(out.matches("(?s).*\\[to Op] §aRestored archive #1 \\(manual/\\d+\\.dat\\) to Alex\\..*"));
        assertTrue(out.contains("[to Alex] §eYour inventory has been restored from an archive."));
        // Exact equality shows that the dirt in slot 5 is gone, so restore replaces every slot
        // rather than merging.
        assertEquals("[inv Alex] 0: minecraft:diamond x1\n", run("inv Alex"));
    }

    @Test
    void restoreRefusesInRed() throws Exception {
        start("");
        run(PLAYERS);
        assertTrue(run("Alex /inventoryarchive restore Alex").contains("[to Alex] §cYou do not have permission to restore player archives."));
        assertTrue(run("Op /inventoryarchive restore").contains("[to Op] §cUsage: /inventoryarchive restore <player> [index]"));
        // Restore's index message adds "(1 = most recent)", unlike list's.
        assertTrue(run("Op /inventoryarchive restore Alex 0").contains("[to Op] §cIndex must be 1 or higher (1 = most recent)."));
        assertTrue(run("Op /inventoryarchive restore Alex x").contains("[to Op] §cInvalid index: x"));
        assertTrue(run("Op /inventoryarchive restore Bob").contains("[to Op] §cNo profile found for player: Bob"));
        assertTrue(run("Op /inventoryarchive restore Alex").contains("[to Op] §cNo archives found for Alex."));
        run("give Alex 0 diamond", "Alex /inventoryarchive save");
        assertTrue(run("Op /inventoryarchive restore Alex 2").contains("[to Op] §cIndex 2 out of range. Alex has 1 archive(s)."));
        // Alex leaves after saving, so the archive exists but the target is offline.
        run("leave Alex");
        String offline = run("Op /inventoryarchive restore Alex");
        assertTrue(offline.contains("[to Op] §cAlex is not currently online."));
        // The offline refusal comes without any restore taking place.
        assertFalse(offline.contains("Restored"));
    }

    @Test
    void tabCompletesPlayersSubcommandsAndIndices() throws Exception {
        start("");
        run(PLAYERS);
        // With nothing typed, the online players in join order come first, then the subcommands.
        assertEquals("[tab] Op, Alex, save, list, restore\n", run("tab Op /inventoryarchive "));
        assertEquals("[tab] restore\n", run("tab Op /inventoryarchive re"));
        // The typed prefix "A" filters the player names down to Alex.
        assertEquals("[tab] Alex\n", run("tab Op /inventoryarchive list A"));
        assertEquals("[tab] Op, Alex\n", run("tab Op /inventoryarchive restore "));
        // list offers indices 1, 2 and 3 after a player name, while restore offers nothing there.
        assertEquals("[tab] 1, 2, 3\n", run("tab Op /inventoryarchive list Alex "));
        assertEquals("[tab] \n", run("tab Op /inventoryarchive restore Alex "));
    }
}
