// Stand-in for FML's initialization event; not Forge's code.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
