// Stand-in for Minecraft 1.12.2's player inventory: 36 main slots (0-8 hotbar), 4 armor, 1 offhand; not the game's code.
package net.minecraft.entity.player;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryPlayer extends InventoryBasic {

    public InventoryPlayer() {
        super("container.inventory", false, 41);
    }

    /** Stacks onto like items, then fills empty main slots; true when all of {@code stack} went in. */
    public boolean func_70441_c(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 36 && !stack.func_190926_b(); i++) {
                ItemStack inSlot = func_70301_a(i);
                if (pass == 0 && !inSlot.func_190926_b() && inSlot.isSameItem(stack)) {
                    inSlot.mergeFrom(stack);
                } else if (pass == 1 && inSlot.func_190926_b()) {
                    func_70299_a(i, stack.splitStack(stack.func_190916_E()));
                }
            }
        }
        return stack.func_190926_b();
    }
}
