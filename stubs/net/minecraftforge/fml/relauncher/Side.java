// Stand-in for FML's side; not Forge's code.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
