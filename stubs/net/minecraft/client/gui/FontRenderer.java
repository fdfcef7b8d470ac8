// Stand-in for Minecraft 1.12.2's font renderer: Java2D text, 6 pixels a character, formatting codes left out; not the game's code.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class FontRenderer {

    /** The strings drawn since the display was last cleared. */
    public final List<String> drawn = new ArrayList<>();
    private final Graphics2D graphics;

    public FontRenderer(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        String plain = text.replaceAll("\u00a7.", "");
        drawn.add(plain);
        graphics.setColor(new Color(color | 0xFF000000));
        graphics.drawString(plain, x, y + 8);
        return x + func_78256_a(text);
    }

    public int func_78256_a(String text) {
        return text.replaceAll("\u00a7.", "").length() * 6;
    }
}
