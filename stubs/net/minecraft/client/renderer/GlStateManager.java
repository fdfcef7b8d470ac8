// Stand-in for Minecraft 1.12.2's GL state: the stand-in renderer has no GL state, so this does nothing; not the game's code.
package net.minecraft.client.renderer;

public class GlStateManager {

    public static void func_179131_c(float red, float green, float blue, float alpha) {}
}
