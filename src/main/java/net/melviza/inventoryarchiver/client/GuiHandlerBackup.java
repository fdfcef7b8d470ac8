package net.melviza.inventoryarchiver.client;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.melviza.inventoryarchiver.BackupViewData;
import net.melviza.inventoryarchiver.BaublesCompat;
import net.melviza.inventoryarchiver.InventoryArchiver;
import net.melviza.inventoryarchiver.inventory.ContainerBackupView;

public class GuiHandlerBackup implements IGuiHandler {

    public static final int GUI_BACKUP_CHEST = 0;

    /**
     * Server side: builds the Container from the BackupViewData pending for this player.
     * The data is removed from the map immediately — it now lives inside the container's
     * slots for the duration of the view session.
     *
     * Returns null if no pending data exists, so no GUI is opened.
     */
    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world,
                                      int x, int y, int z) {
        if (id == GUI_BACKUP_CHEST) {
            // Removing the entry means each prepared backup opens one container. A repeat request
            // without new data gets null.
            BackupViewData data = InventoryArchiver.pendingBackupViews.remove(player.func_110124_au());
            if (data == null) {
                return null;  // Guard: no prepared backup data for this player.
            }
            InventoryBasic inv = buildInventory(data.inventoryItems);
            // With compat off the container receives a null baubles handler.
            ItemStackHandler baublesHandler =
                    BaublesCompat.ENABLED
                            ? buildBaublesHandler(data.baublesItems)
                            : null;
            return new ContainerBackupView(inv, baublesHandler, player.field_71071_by);
        }
        return null;
    }

    /**
     * Client side: opens the chest view on an empty container; the slot contents are
     * supplied by the server. Consumes GuiBackupChest.pendingParentGui so the back
     * button returns to the list it was opened from.
     */
    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world,
                                      int x, int y, int z) {
        if (id == GUI_BACKUP_CHEST) {
            // Sizes must match the server container (41 slots, and 7 baubles slots when enabled)
            // so slot indices line up. The client always creates 7 baubles slots when compat is
            // enabled.
            InventoryBasic    emptyInv     = new InventoryBasic("Backup", false, ContainerBackupView.BACKUP_SLOT_COUNT);
            ItemStackHandler  emptyBaubles = BaublesCompat.ENABLED
                    ? new ItemStackHandler(BaublesCompat.SLOT_COUNT) : null;
            ContainerBackupView container =
                    new ContainerBackupView(emptyInv, emptyBaubles, player.field_71071_by);
            // Clear after reading so a later open request doesn't inherit the parent.
            GuiBackupList parent = GuiBackupChest.pendingParentGui;
            GuiBackupChest.pendingParentGui = null;
            return new GuiBackupChest(container, parent);
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    /** 41-slot InventoryBasic (36 storage + 4 armor + 1 offhand). */
    private static InventoryBasic buildInventory(ItemStack[] items) {
        InventoryBasic inv = new InventoryBasic("Backup", false, ContainerBackupView.BACKUP_SLOT_COUNT);
        // Copies at most 41 stacks. Extra items are ignored, missing ones leave slots empty, and
        // null entries become the empty stack.
        for (int i = 0; i < Math.min(items.length, inv.func_70302_i_()); i++) {
            inv.func_70299_a(i, items[i] != null ? items[i] : ItemStack.field_190927_a);
        }
        return inv;
    }

    /** In-memory ItemStackHandler pre-filled from the backed-up baubles items. */
    private static ItemStackHandler buildBaublesHandler(ItemStack[] items) {
        // Always SLOT_COUNT slots, as the client builds, whatever the backup holds.
        ItemStackHandler handler = new ItemStackHandler(BaublesCompat.SLOT_COUNT);
        for (int i = 0; i < Math.min(items.length, BaublesCompat.SLOT_COUNT); i++) {
            handler.setStackInSlot(i, items[i] != null ? items[i] : ItemStack.field_190927_a);
        }
        return handler;
    }
}
