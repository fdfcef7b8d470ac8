// Stand-in for Minecraft 1.12.2's button; not the game's code.
package net.minecraft.client.gui;

public class GuiButton extends Gui {

    public final int field_146127_k;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final String displayString;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146127_k = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.displayString = text;
    }

    /**
     * Checks bounds only, while Minecraft also refuses clicks on disabled or hidden buttons.
     */
    public boolean contains(int mouseX, int mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void draw(FontRenderer font) {
        func_73734_a(x, y, x + width, y + height, 0xFF6F6F6F);
        func_73732_a(font, displayString, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
