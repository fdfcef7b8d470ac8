// Stand-in for Minecraft 1.12.2's container screen: draws its layers and a square for each filled slot; not the game's code.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

public abstract class GuiContainer extends GuiScreen {

    public final Container inventorySlots;
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    protected int field_147003_i;
    protected int field_147009_r;

    public GuiContainer(Container container) {
        this.inventorySlots = container;
    }

    @Override
    public void func_73866_w_() {
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        field_146297_k.graphics.translate(field_147003_i, field_147009_r);
        for (Slot slot : inventorySlots.field_75151_b) {
            if (slot.func_75216_d()) {
                // Paints a square colored from the item id's hash, where Minecraft renders the
                // item itself.
                int color = 0xFF000000 | slot.func_75211_c().getId().hashCode();
                func_73734_a(slot.xPos + 1, slot.yPos + 1, slot.xPos + 15, slot.yPos + 15, color);
            }
        }
        func_146979_b(mouseX, mouseY);
        field_146297_k.graphics.translate(-field_147003_i, -field_147009_r);
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    protected void func_146979_b(int mouseX, int mouseY) {}
}
