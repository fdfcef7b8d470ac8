/*
 * Checks what loading the mod sets up: the config file written with default values when none
 * exists, the GUI handler registration and the command, and how values read from an existing file
 * are clamped.
 */
package net.melviza.inventoryarchiver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import host.HostExample;
import net.melviza.inventoryarchiver.client.GuiHandlerBackup;
import net.minecraftforge.fml.common.network.NetworkRegistry;

class LoadingTest extends HostTestBase {

    @Test
    void loadingWritesTheDefaultSettingsAndRegistersTheModsParts() throws Exception {
        // The host is built directly, without start, so no config file exists and the defaults are
        // written.
        host = new HostExample(dir, InventoryArchiver.class);
        String config = new String(Files.readAllBytes(new File(dir, "config/inventoryarchiver.cfg").toPath()), StandardCharsets.UTF_8);
        assertTrue(config.contains("I:backupIntervalMinutes=10"));
        assertTrue(config.contains("I:maxBackupsPerPlayer=20"));
        assertTrue(config.contains("I:maxManualBackupsPerPlayer=5"));
        assertTrue(config.contains("B:enableLogging=false"));
        assertTrue(NetworkRegistry.INSTANCE.getGuiHandler(InventoryArchiver.instance) instanceof GuiHandlerBackup);
        run(PLAYERS);
        assertTrue(run("Op /inventoryarchive").contains("[to Op] §cUsage: /inventoryarchive save"));
    }

    @Test
    void settingsInTheFileWinAndComeBackInsideTheirBounds() throws Exception {
        start("I:backupIntervalMinutes=0\nI:maxBackupsPerPlayer=9999\nI:maxManualBackupsPerPlayer=3\nB:enableLogging=true");
        // The 0 interval is raised to the minimum of 1 and the 9999 limit is lowered to 500, while
        // 3, being in range, is kept.
        assertEquals(1, ConfigHandler.backupIntervalMinutes);
        assertEquals(500, ConfigHandler.maxBackupsPerPlayer);
        assertEquals(3, ConfigHandler.maxManualBackupsPerPlayer);
        assertTrue(ConfigHandler.enableLogging);
    }
}
