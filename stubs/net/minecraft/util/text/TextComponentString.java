// Stand-in for Minecraft 1.12.2's chat text; not the game's code.
package net.minecraft.util.text;

public class TextComponentString {

    private final String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    public String getText() { return text; }
}
