/*
 * Forge mod entry point that ties the archiver into the game lifecycle. Pre-initialisation sets
 * the logger, reads the config and registers network packets; initialisation registers the tick
 * scheduler and the GUI handler; server start adds the command. Static fields hold the
 * side-specific proxy, the shared logger and a concurrent map of backup views waiting to be shown,
 * keyed by player UUID.
 */
package net.melviza.inventoryarchiver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.melviza.inventoryarchiver.client.GuiHandlerBackup;
import net.melviza.inventoryarchiver.command.CommandInventoryBackup;
import net.melviza.inventoryarchiver.network.PacketHandler;

import org.apache.logging.log4j.Logger;

@Mod(modid = InventoryArchiver.MODID, name = InventoryArchiver.NAME, version = InventoryArchiver.VERSION)
public class InventoryArchiver {

    public static final String MODID = "inventoryarchiver";
    public static final String NAME = "Inventory Archiver";
    public static final String VERSION = "1.1";

    @Mod.Instance
    public static InventoryArchiver instance;

    @SidedProxy(clientSide = "net.melviza.inventoryarchiver.client.ClientProxy",
                serverSide = "net.melviza.inventoryarchiver.CommonProxy")
    public static CommonProxy proxy;

    public static Logger logger;

    /** Backup data waiting to be shown, keyed by the viewing player's UUID. */
    public static final Map<UUID, BackupViewData> pendingBackupViews = new ConcurrentHashMap<>();

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Assigned first because other classes log through this static field, which is null before
        // this event.
        logger = event.getModLog();
        ConfigHandler.init(event.getSuggestedConfigurationFile());
        PacketHandler.register();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // A fresh scheduler instance is registered, so its tick counter starts at zero when the
        // mod initialises.
        MinecraftForge.EVENT_BUS.register(new BackupScheduler());
        NetworkRegistry.INSTANCE.registerGuiHandler(instance, new GuiHandlerBackup());
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandInventoryBackup());
    }
}
