// Stand-in for Forge's DimensionManager: the world save folder that the host sets; not Forge's code.
package net.minecraftforge.common;

import java.io.File;

public class DimensionManager {

    private static File saveRoot;

    public static void setSaveRoot(File folder) { saveRoot = folder; }

    public static File getCurrentSaveRootDirectory() { return saveRoot; }
}
