// Stand-in for FML's common handler: hands out the running server; not Forge's code.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;

public class FMLCommonHandler {

    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private MinecraftServer server;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public void setMinecraftServerInstance(MinecraftServer server) { this.server = server; }

    public MinecraftServer getMinecraftServerInstance() { return server; }
}
