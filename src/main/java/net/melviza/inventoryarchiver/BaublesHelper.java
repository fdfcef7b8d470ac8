/*
 * Moves a player's bauble slots between the live Baubles item handler, an NBT compound and plain
 * stack arrays. save and load form a pair: save writes only the filled slots into an "Items" list
 * tagged with their slot numbers, and load rebuilds a fixed-size array from that list. getItems
 * reads the live handler's slots and restore writes an array back into it. No state is kept
 * between calls; each method fetches the handler again.
 */
package net.melviza.inventoryarchiver;

import java.util.Arrays;

import baubles.api.BaublesApi;
import baubles.api.cap.IBaublesItemHandler;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * Baubles API integration (isolated so we only reference Baubles classes
 * when the mod is loaded).
 */
public class BaublesHelper {

    public static ItemStack[] getItems(EntityPlayer player) {
        IBaublesItemHandler handler = BaublesApi.getBaublesHandler(player);
        // The array is sized by the live handler, so its length follows that handler rather than
        // SLOT_COUNT.
        ItemStack[] items = new ItemStack[handler.getSlots()];
        for (int slot = 0; slot < items.length; slot++) {
            items[slot] = handler.getStackInSlot(slot);
        }
        return items;
    }

    /** Stores each filled slot under "Items" with its "Slot" index, as writeInventory does. */
    public static NBTTagCompound save(EntityPlayer player) {
        IBaublesItemHandler handler = BaublesApi.getBaublesHandler(player);
        NBTTagList itemList = new NBTTagList();
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            // Empty stacks are skipped, so the list holds only filled slots; load pre-fills with
            // empty stacks to cover the gaps.
            if (!stack.func_190926_b()) {
                NBTTagCompound itemTag = new NBTTagCompound();
                itemTag.func_74768_a("Slot", slot);
                stack.func_77955_b(itemTag);
                itemList.func_74742_a(itemTag);
            }
        }
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74782_a("Items", itemList);
        return nbt;
    }

    /** Always SLOT_COUNT entries, empty where nothing was stored, since the view builds 7 slots. */
    public static ItemStack[] load(NBTTagCompound nbt) {
        ItemStack[] items = new ItemStack[BaublesCompat.SLOT_COUNT];
        Arrays.fill(items, ItemStack.field_190927_a);
        // Type 10 asks for a list of compound tags; an archive without "Items" yields an empty
        // list, so every slot stays empty.
        NBTTagList itemList = nbt.func_150295_c("Items", 10);
        for (int i = 0; i < itemList.func_74745_c(); i++) {
            NBTTagCompound itemTag = itemList.func_150305_b(i);
            int slot = itemTag.func_74762_e("Slot");
            // Indices outside 0..SLOT_COUNT-1 are dropped, e.g. a stored slot 9 is ignored rather
            // than throwing.
            if (slot >= 0 && slot < items.length) {
                items[slot] = new ItemStack(itemTag);
            }
        }
        return items;
    }

    public static void restore(EntityPlayer player, ItemStack[] items) {
        IBaublesItemHandler handler = BaublesApi.getBaublesHandler(player);
        // Stops at the shorter of the array and the handler, so extra handler slots keep their
        // current stacks; a null entry clears its slot.
        for (int slot = 0; slot < items.length && slot < handler.getSlots(); slot++) {
            handler.setStackInSlot(slot, items[slot] != null ? items[slot] : ItemStack.field_190927_a);
        }
    }
}
