/*
 * Gates each call into WearableBackpacksHelper behind a flag computed once from Forge's mod
 * loader, so callers get a neutral result when the integration is off or the data is null: null,
 * an empty array, no action, false, or ItemStack.field_190927_a. Every method is a
 * check-then-delegate wrapper, and BACKPACK_SLOT_COUNT is also read by the helper to size the slot
 * arrays it returns.
 */
package net.melviza.inventoryarchiver;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.Loader;

/**
 * Soft-dependency gateway for Wearable Backpacks' own NBT layout.
 *
 * <p>Calls delegate to {@link WearableBackpacksHelper} only after Forge detects that the
 * integration is enabled.
 */
public class WearableBackpacksCompat {

    /**
     * Read once when the class initializes, so the loader is not queried again on each call.
     */
    public static final boolean ENABLED = Loader.isModLoaded("wearablebackpacks");

    /**
     * Fixed length of the array the helper's loadItems returns; saved slots at or above this index
     * are dropped there.
     */
    public static final int BACKPACK_SLOT_COUNT = 54;

    public static NBTTagCompound save(EntityPlayer player) {
        if (!ENABLED) return null;
        return WearableBackpacksHelper.save(player);
    }

    public static ItemStack[] loadItems(NBTTagCompound data) {
        if (!ENABLED || data == null) {
            // Zero length here, whereas the helper always returns BACKPACK_SLOT_COUNT slots, even
            // when it finds no items.
            return new ItemStack[0];
        }
        return WearableBackpacksHelper.loadItems(data);
    }

    public static void restore(EntityPlayer player, NBTTagCompound data) {
        if (!ENABLED || data == null) return;
        WearableBackpacksHelper.restore(player, data);
    }

    public static boolean isBackpack(ItemStack stack) {
        return ENABLED && WearableBackpacksHelper.isBackpack(stack);
    }

    public static void attachDataToStack(ItemStack stack, NBTTagCompound data) {
        if (!ENABLED || data == null || stack == null || stack.func_190926_b()) return;
        WearableBackpacksHelper.attachDataToStack(stack, data);
    }

    public static ItemStack getEquippedStack(NBTTagCompound data) {
        if (!ENABLED || data == null) return ItemStack.field_190927_a;
        return WearableBackpacksHelper.getEquippedStack(data);
    }
}
