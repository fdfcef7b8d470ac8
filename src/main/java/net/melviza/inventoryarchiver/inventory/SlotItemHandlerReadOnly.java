/*
 * A slot backed by a Forge item handler whose placement check rejects every stack; everything else
 * comes unchanged from SlotItemHandler.
 */
package net.melviza.inventoryarchiver.inventory;

import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

public class SlotItemHandlerReadOnly extends SlotItemHandler {

    public SlotItemHandlerReadOnly(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(itemHandler, index, xPosition, yPosition);
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        // Read-only slot: nothing can be placed into it
        return false;
    }

}
