// Stand-in for Minecraft 1.12.2's world: here only a value a player stands in; not the game's code.
package net.minecraft.world;

public class World {
}
