package net.melviza.inventoryarchiver;

import java.util.List;

/**
 * Server-side proxy. On a client, Forge injects
 * {@link net.melviza.inventoryarchiver.client.ClientProxy} instead.
 */
public class CommonProxy {

    /**
     * Opens the backup list screen. The base implementation is a no-op; the client
     * proxy overrides it to open the GUI.
     */
    public void openBackupList(String playerName, String playerUUID,
            List<String> filenames, List<String> displayTimes) {}
}
