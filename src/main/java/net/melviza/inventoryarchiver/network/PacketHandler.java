package net.melviza.inventoryarchiver.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class PacketHandler {

    public static SimpleNetworkWrapper INSTANCE;

    public static void register() {
        // The channel name and the discriminators 0, 1 and 2 must match on client and server. Each
        // id is used once on this channel.
        INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("inventoryarchiver");
        INSTANCE.registerMessage(PacketOpenBackupList.Handler.class, PacketOpenBackupList.class, 0, Side.CLIENT);
        INSTANCE.registerMessage(PacketRequestBackupItems.Handler.class, PacketRequestBackupItems.class, 1, Side.SERVER);
        INSTANCE.registerMessage(PacketSpawnBackupItems.Handler.class, PacketSpawnBackupItems.class, 2, Side.SERVER);
    }

}
