// Stand-in for FML's mod loader: answers which mods the host was started with; not Forge's code.
package net.minecraftforge.fml.common;

import java.util.HashSet;
import java.util.Set;

public class Loader {

    public static final Set<String> LOADED_MODS = new HashSet<>();

    public static boolean isModLoaded(String modid) { return LOADED_MODS.contains(modid); }
}
