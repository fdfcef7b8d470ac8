// Stand-in for Minecraft 1.12.2's container slot; not the game's code.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class Slot {

    private final IInventory inventory;
    protected final int index;
    public final int xPos;
    public final int yPos;

    public Slot(IInventory inventory, int index, int xPosition, int yPosition) {
        this.inventory = inventory;
        this.index = index;
        this.xPos = xPosition;
        this.yPos = yPosition;
    }

    public ItemStack func_75211_c() { return inventory.func_70301_a(index); }

    public void func_75215_d(ItemStack stack) { inventory.func_70299_a(index, stack); }

    public boolean func_75216_d() { return !func_75211_c().func_190926_b(); }

    public boolean func_75214_a(ItemStack stack) { return true; }

    /**
     * Empty here, unlike Minecraft, where it marks the slot's inventory dirty.
     */
    public void func_75218_e() {}

    public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) { return stack; }
}
