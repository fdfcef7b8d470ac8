// Stand-in for Minecraft 1.12.2's plain fixed-size inventory; not the game's code.
package net.minecraft.inventory;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory {

    private final ItemStack[] stacks;

    /**
     * Ignores title and customName, which Minecraft keeps as the inventory's name.
     */
    public InventoryBasic(String title, boolean customName, int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.field_190927_a);
    }

    @Override public int func_70302_i_() { return stacks.length; }

    @Override public ItemStack func_70301_a(int index) { return stacks[index]; }

    @Override public void func_70299_a(int index, ItemStack stack) { stacks[index] = stack; }
}
