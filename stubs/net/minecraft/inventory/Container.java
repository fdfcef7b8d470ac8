// Stand-in for Minecraft 1.12.2's container: a list of slots with stack merging; not the game's code.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {

    public final List<Slot> field_75151_b = new ArrayList<>();

    protected Slot func_75146_a(Slot slot) {
        field_75151_b.add(slot);
        return slot;
    }

    public ItemStack func_82846_b(EntityPlayer player, int index) { return ItemStack.field_190927_a; }

    public abstract boolean func_75145_c(EntityPlayer player);

    public void func_75142_b() {}

    /** Copies every slot's contents from {@code other}, as the window contents reach a client. */
    public void copyFrom(Container other) {
        for (int i = 0; i < Math.min(field_75151_b.size(), other.field_75151_b.size()); i++) {
            field_75151_b.get(i).func_75215_d(other.field_75151_b.get(i).func_75211_c().func_77946_l());
        }
    }

    /** Moves {@code stack} into slots start..end-1: onto like stacks first, then into empty slots that accept it. */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.func_190926_b(); k++) {
                Slot slot = field_75151_b.get(reverse ? end - 1 - k : start + k);
                ItemStack inSlot = slot.func_75211_c();
                if (pass == 0 && !inSlot.func_190926_b() && inSlot.isSameItem(stack)) {
                    if (inSlot.mergeFrom(stack) > 0) {
                        slot.func_75218_e();
                        moved = true;
                    }
                } else if (pass == 1 && inSlot.func_190926_b() && slot.func_75214_a(stack)) {
                    slot.func_75215_d(stack.splitStack(Math.min(stack.func_190916_E(), stack.getMaxStackSize())));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
