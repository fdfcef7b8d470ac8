package net.melviza.inventoryarchiver;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.Loader;

/**
 * Thin public façade over {@link BaublesHelper}.
 *
 * <p>Each method checks {@link #ENABLED} before delegating to {@link BaublesHelper},
 * so that class is only used when {@code baubles} is loaded.
 */
public class BaublesCompat {

    /**
     * Evaluated once when the class initialises; every method below returns a neutral value when
     * this is false.
     */
    public static final boolean ENABLED = Loader.isModLoaded("baubles");

    /** Baubles defines 7 equipment slots. */
    public static final int SLOT_COUNT = 7;

    /**
     * Returns the player's Baubles items.
     * Returns an empty array when Baubles is not installed.
     */
    public static ItemStack[] getItems(EntityPlayer player) {
        if (!ENABLED) return new ItemStack[0];
        return BaublesHelper.getItems(player);
    }

    /**
     * Serialises the player's Baubles slots to an NBTTagCompound.
     * Returns {@code null} when Baubles is not installed.
     */
    public static NBTTagCompound save(EntityPlayer player) {
        if (!ENABLED) return null;
        return BaublesHelper.save(player);
    }

    /**
     * Reads Baubles items from a stored NBT compound.
     * Returns an empty array when Baubles is not installed or {@code nbt} is null.
     */
    public static ItemStack[] load(NBTTagCompound nbt) {
        // A null compound means the archive had no Baubles data, which reads as no items rather
        // than an error.
        if (!ENABLED || nbt == null) return new ItemStack[0];
        return BaublesHelper.load(nbt);
    }

    /**
     * Overwrites the player's Baubles slots with {@code items}.
     * No-op when Baubles is not installed or {@code items} is null or empty.
     */
    public static void restore(EntityPlayer player, ItemStack[] items) {
        // An empty array is also what load returns without Baubles data, so restoring such an
        // archive leaves current Baubles slots unchanged.
        if (!ENABLED || items == null || items.length == 0) return;
        BaublesHelper.restore(player, items);
    }
}
