/*
 * Saves an automatic archive for every online player each time the configured interval elapses,
 * counting server ticks in its own instance field. The interval is reread from ConfigHandler on
 * every tick, so a changed setting takes effect without restarting the count.
 */
package net.melviza.inventoryarchiver;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class BackupScheduler {

    private int tickCounter = 0;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        // At 20 ticks per second, the default of 10 minutes gives 10 * 60 * 20 = 12000 ticks
        // between archive rounds.
        int intervalTicks = ConfigHandler.backupIntervalMinutes * 60 * 20;

        if (tickCounter >= intervalTicks) {
            tickCounter = 0;
            List<EntityPlayerMP> players =
                    FMLCommonHandler.instance().getMinecraftServerInstance()
                            .func_184103_al().func_181057_v();
            for (EntityPlayerMP player : players) {
                BackupManager.saveBackup(player);
            }
            if (ConfigHandler.enableLogging) {
                InventoryArchiver.logger.info("Inventory archives saved for all online players.");
            }
        }
    }
}
