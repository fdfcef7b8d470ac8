/*
 * Loads the mod's four settings from a Forge configuration file into static fields that the
 * scheduler and archive code read directly; until init runs, the field initialisers serve as the
 * defaults.
 */
package net.melviza.inventoryarchiver;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public class ConfigHandler {

    public static int    backupIntervalMinutes  = 10;
    public static int    maxBackupsPerPlayer     = 20;
    public static int    maxManualBackupsPerPlayer = 5;
    public static boolean enableLogging          = false;

    public static void init(File configFile) {
        Configuration config = new Configuration(configFile);
        config.load();

        // Values outside the minimum and maximum passed here are clamped, so after init the
        // interval lies between 1 and 1440 minutes.
        backupIntervalMinutes = config.getInt(
                "backupIntervalMinutes", "general", 10, 1, 1440,
                "How often (in minutes) to automatically archive all online player inventories.");

        maxBackupsPerPlayer = config.getInt(
                "maxBackupsPerPlayer", "general", 20, 1, 500,
                "Maximum number of automatic archives to retain per player. The oldest is deleted when this limit is exceeded.");

        maxManualBackupsPerPlayer = config.getInt(
                "maxManualBackupsPerPlayer", "general", 5, 1, 500,
                "Maximum number of manual archives to retain per player. Manual archives are stored separately and are never deleted by automatic pruning.");

        enableLogging = config.getBoolean(
                "enableLogging", "general", false,
                "Log archive save and restore events to the server console.");

        // Saving only when something changed writes missing keys and their comments on first run
        // without rewriting an unchanged file.
        if (config.hasChanged()) config.save();
    }
}
