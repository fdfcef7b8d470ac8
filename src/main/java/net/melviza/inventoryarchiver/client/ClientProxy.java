/*
 * Client-side override that opens the archive list screen, building a new GuiBackupList from the
 * given player name, UUID, filenames and display times inside a lambda passed to func_152344_a.
 */
package net.melviza.inventoryarchiver.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.melviza.inventoryarchiver.CommonProxy;

public class ClientProxy extends CommonProxy {

    @Override
    public void openBackupList(String playerName, String playerUUID,
                               List<String> filenames, List<String> displayTimes) {
        Minecraft.func_71410_x().func_152344_a(() ->
                Minecraft.func_71410_x().func_147108_a(
                        new GuiBackupList(playerName, playerUUID, filenames, displayTimes)));
    }
}
