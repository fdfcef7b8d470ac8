// Stand-in for Minecraft 1.12.2's drawing helpers, painting onto the client's display image; not the game's code.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import net.minecraft.client.Minecraft;

public class Gui {

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        Graphics2D graphics = Minecraft.func_71410_x().graphics;
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(left, right), Math.min(top, bottom), Math.abs(right - left), Math.abs(bottom - top));
    }

    /**
     * Both string helpers draw without a shadow here, unlike Minecraft, which draws them shadowed.
     */
    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_78276_b(text, x - font.func_78256_a(text) / 2, y, color);
    }

    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) {
        font.func_78276_b(text, x, y, color);
    }
}
