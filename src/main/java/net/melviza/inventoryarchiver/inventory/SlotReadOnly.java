/*
 * Defines a slot that shows a stack from an inventory but refuses every stack offered to it.
 */
package net.melviza.inventoryarchiver.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotReadOnly extends Slot {

    public SlotReadOnly(IInventory inventory, int index, int xPosition, int yPosition) {
        super(inventory, index, xPosition, yPosition);
    }

    /**
     * The stack argument is ignored, so no item passes this check.
     */
    @Override
    public boolean func_75214_a(ItemStack stack) {
        // Read-only slot: nothing can be placed into it
        return false;
    }

}
