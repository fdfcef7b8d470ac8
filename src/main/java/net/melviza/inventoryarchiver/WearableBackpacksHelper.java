/*
 * Moves the backpack capability's NBT through the Wearable Backpacks API and unpacks its stored
 * item list. save writes the player's capability to a compound, restore reads such a compound back
 * into the capability, and loadItems follows data, then items, then Items to fill a fixed-size
 * slot array. attachDataToStack copies the saved data entry into a backpack item's block entity
 * tag. getEquippedStack rebuilds an item from a compound's stack entry and keeps it only if
 * isBackpack accepts it.
 */
package net.melviza.inventoryarchiver;

import java.util.Arrays;

import net.mcft.copy.backpacks.api.BackpackHelper;
import net.mcft.copy.backpacks.api.IBackpack;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * Wearable Backpacks API integration (isolated so we only reference WB classes
 * when the mod is loaded).
 */
public class WearableBackpacksHelper {

    private static final String TAG_BLOCK_ENTITY = "BlockEntityTag";
    private static final String TAG_STACK = "stack";
    private static final String TAG_DATA = "data";
    private static final String TAG_ITEMS = "items";

    public static NBTTagCompound save(EntityPlayer player) {
        IBackpack backpack = BackpackHelper.getBackpack(player);
        if (backpack == null) return null;
        // The capability storage writes the whole backpack state; a result that is not a compound
        // is treated as nothing to save.
        NBTBase nbt = IBackpack.CAPABILITY.writeNBT(backpack, null);
        return nbt instanceof NBTTagCompound ? (NBTTagCompound) nbt : null;
    }

    public static void restore(EntityPlayer player, NBTTagCompound data) {
        // Data is read into the capability object the player already has, so nothing is restored
        // for a player without one.
        IBackpack backpack = player.getCapability(IBackpack.CAPABILITY, null);
        if (backpack == null) return;
        IBackpack.CAPABILITY.readNBT(backpack, null, data);
    }

    public static boolean isBackpack(ItemStack stack) {
        return !stack.func_190926_b() && BackpackHelper.getBackpackType(stack) != null;
    }

    /**
     * Stores an archived Wearable Backpacks capability payload in the item's block entity tag,
     * together with a copy of the stack itself.
     */
    public static void attachDataToStack(ItemStack stack, NBTTagCompound data) {
        if (!isBackpack(stack)) return;
        // Without a data entry there is nothing to archive, so the stack is left untouched.
        if (!data.func_74764_b(TAG_DATA)) return;

        NBTTagCompound blockEntityTag = new NBTTagCompound();
        // The stack is serialized before its own tag is changed below, so this copy does not hold
        // the block entity entry added by this call.
        blockEntityTag.func_74782_a(TAG_STACK, stack.serializeNBT());
        blockEntityTag.func_74782_a(TAG_DATA, data.func_74781_a(TAG_DATA).func_74737_b());

        NBTTagCompound stackTag = stack.func_77978_p();
        // A stack with no tag gets a fresh compound attached first, so the block entity entry has
        // a place to go.
        if (stackTag == null) {
            stackTag = new NBTTagCompound();
            stack.func_77982_d(stackTag);
        }
        stackTag.func_74782_a(TAG_BLOCK_ENTITY, blockEntityTag);
    }

    public static ItemStack getEquippedStack(NBTTagCompound data) {
        if (!data.func_150297_b(TAG_STACK, 10)) return ItemStack.field_190927_a;
        ItemStack stack = new ItemStack(data.func_74775_l(TAG_STACK));
        return isBackpack(stack) ? stack : ItemStack.field_190927_a;
    }

    public static ItemStack[] loadItems(NBTTagCompound data) {
        ItemStack[] items = emptySlots();
        NBTTagCompound itemHandlerTag = getItemHandlerTag(data);
        if (itemHandlerTag == null) return items;

        NBTTagList tagList = itemHandlerTag.func_150295_c("Items", 10);
        for (int i = 0; i < tagList.func_74745_c(); i++) {
            NBTTagCompound slotTag = tagList.func_150305_b(i);
            // The byte is masked to 0 to 255, so a stored -1 becomes 255; with 54 slots, that
            // index and one of 60 are both dropped by the check below.
            int slot = slotTag.func_74771_c("Slot") & 0xff;
            if (slot < items.length) {
                // A later entry with the same slot number overwrites an earlier one.
                items[slot] = new ItemStack(slotTag);
            }
        }
        return items;
    }

    /**
     * Returns null unless data and its items entry are both present with the expected tag type,
     * which leaves loadItems with all slots empty.
     */
    private static NBTTagCompound getItemHandlerTag(NBTTagCompound data) {
        if (!data.func_150297_b(TAG_DATA, 10)) return null;

        NBTTagCompound innerData = data.func_74775_l(TAG_DATA);
        if (!innerData.func_150297_b(TAG_ITEMS, 10)) return null;

        return innerData.func_74775_l(TAG_ITEMS);
    }

    private static ItemStack[] emptySlots() {
        ItemStack[] items = new ItemStack[WearableBackpacksCompat.BACKPACK_SLOT_COUNT];
        Arrays.fill(items, ItemStack.field_190927_a);
        return items;
    }
}
