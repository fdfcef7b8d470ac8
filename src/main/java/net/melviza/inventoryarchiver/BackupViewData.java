package net.melviza.inventoryarchiver;

import net.minecraft.item.ItemStack;

/**
 * Holds the items loaded from a single backup, used to populate the read-only view container.
 */
public class BackupViewData {

    /** Items from the main player inventory: slots 0-35 main and hotbar, 36-39 armor, 40 offhand. */
    public final ItemStack[] inventoryItems;

    /** Items from the Baubles slots, or an empty array if Baubles is not installed. */
    public final ItemStack[] baublesItems;

    /**
     * The arrays are stored as passed. inventoryItems has 41 entries when built by loadBackup.
     */
    public BackupViewData(ItemStack[] inventoryItems, ItemStack[] baublesItems) {
        this.inventoryItems = inventoryItems;
        this.baublesItems = baublesItems;
    }
}
