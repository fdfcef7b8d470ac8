// Stand-in for Minecraft 1.12.2's block position; not the game's code.
package net.minecraft.util.math;

public class BlockPos {
}
