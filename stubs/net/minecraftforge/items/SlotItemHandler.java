// Stand-in for Forge's slot over an item handler; not Forge's code.
package net.minecraftforge.items;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotItemHandler extends Slot {

    private final IItemHandler itemHandler;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new InventoryBasic("[Null]", true, 0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
    }

    @Override public ItemStack func_75211_c() { return itemHandler.getStackInSlot(index); }

    /**
     * Unlike Forge's slot, this stub does not call onSlotChanged after the write.
     */
    @Override public void func_75215_d(ItemStack stack) { ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack); }
}
