package net.melviza.inventoryarchiver.inventory;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.melviza.inventoryarchiver.BaublesCompat;

/**
 * Read-only view of one stored inventory, followed by the viewer's own 36 slots. The shift-click
 * ranges below depend on this slot order.
 */
public class ContainerBackupView extends Container {

    // Main inventory (27) + hotbar (9) + armor (4) + offhand (1)
    public static final int BACKUP_SLOT_COUNT = 36 + 4 + 1;

    public static final int BACKUP_X = 8;
    public static final int BACKUP_Y = 18;
    public static final int BACKUP_ARMOR_Y = 106; // armor + offhand row below hotbar
    public static final int BAUBLES_X = 178; // column to the right of the backup grid

    // Player inventory comes AFTER all backup slots, so drop it past everything.
    public static final int PLAYER_Y = 138;
    /**
     * 138 + 54 + 4 = 196: three 18 px rows, then a 4 px gap before the hotbar.
     */
    public static final int HOTBAR_Y = PLAYER_Y + 54 + 4;
    // Vanilla player bottom is HOTBAR_Y + 18, plus the 7 px texture margin and 24 px of bottom padding.
    public static final int GUI_Y_SIZE = HOTBAR_Y + 18 + 7 + 24;
    /**
     * The extra 26 px of width holds the Baubles column at x 178, so it is added only when Baubles
     * is loaded.
     */
    public static final int GUI_X_SIZE = BaublesCompat.ENABLED ? 202 : 176;

    private final int totalBackupSlots;

    public ContainerBackupView(IInventory backupInventory, @Nullable IItemHandler baublesHandler, InventoryPlayer playerInventory) {

        // full backup grid first (main inventory, hotbar, armor, offhand) -> slots 0-35, 36-39, 40
        for (int i = 0; i < 27; i++) {
            // Stored indices 9-35 are the main rows and fill container slots 0-26, top row first.
            this.func_75146_a(new SlotReadOnly(backupInventory, 9 + i, BACKUP_X + (i % 9) * 18, BACKUP_Y + (i / 9) * 18));
        }
        for (int i = 0; i < 9; i++) {
            // Stored indices 0-8 fill container slots 27-35. y 72 equals BACKUP_Y plus three rows
            // of 18.
            this.func_75146_a(new SlotReadOnly(backupInventory, i, BACKUP_X + i * 18, 72)); // hotbar row
        }
        for (int i = 0; i < 4; i++) {
            this.func_75146_a(new SlotReadOnly(backupInventory, 36 + i, BACKUP_X + i * 18, BACKUP_ARMOR_Y));
        }
        // The offhand sits at x 98, leaving one empty slot width after the four armor slots at x 8
        // to 62.
        this.func_75146_a(new SlotReadOnly(backupInventory, 40, BACKUP_X + 90, BACKUP_ARMOR_Y));

        // Baubles column right of the grid, only when Baubles is loaded and a handler was given
        int numBaublesSlots = 0;
        if (BaublesCompat.ENABLED && baublesHandler != null) {
            numBaublesSlots = baublesHandler.getSlots();
            for (int i = 0; i < numBaublesSlots; i++) {
                // One column, 18 px apart, taking container indices from 41 upward.
                this.func_75146_a(new SlotItemHandlerReadOnly(baublesHandler, i, BAUBLES_X, BACKUP_Y + i * 18));
            }
        }
        // Every container index below this is backup. The shift-click code uses it as the
        // boundary.
        this.totalBackupSlots = BACKUP_SLOT_COUNT + numBaublesSlots;

        // the viewer's own editable inventory, below the backup grid (main inventory + hotbar)
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Player indices 9-35 land at totalBackupSlots to +26, and the hotbar at +27 to
                // +35.
                this.func_75146_a(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, PLAYER_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.func_75146_a(new Slot(playerInventory, col, 8 + col * 18, HOTBAR_Y));
        }
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
        ItemStack resultStack = ItemStack.field_190927_a;
        Slot slot = this.field_75151_b.get(index);

        if (slot != null && slot.func_75216_d()) {
            ItemStack slotStack = slot.func_75211_c();
            resultStack = slotStack.func_77946_l();

            if (index < this.totalBackupSlots) {
                // from backup into the player's inventory (read-only source)
                if (!this.func_75135_a(slotStack, this.totalBackupSlots, this.totalBackupSlots + 36, true)) {
                    return ItemStack.field_190927_a;
                }
            } else if (index < this.totalBackupSlots + 27) {
                // from the player's main inventory into the hotbar
                if (!this.func_75135_a(slotStack, this.totalBackupSlots + 27, this.totalBackupSlots + 36, false)) {
                    return ItemStack.field_190927_a;
                }
            } else {
                // from the hotbar back up into the player's main inventory
                if (!this.func_75135_a(slotStack, this.totalBackupSlots, this.totalBackupSlots + 27, false)) {
                    return ItemStack.field_190927_a;
                }
            }

            if (slotStack.func_190926_b()) {
                slot.func_75215_d(ItemStack.field_190927_a);
            } else {
                slot.func_75218_e();
            }

            // An unchanged count means nothing moved. Returning empty then ends the shift-click
            // for this slot.
            if (slotStack.func_190916_E() == resultStack.func_190916_E()) {
                return ItemStack.field_190927_a;
            }

            slot.func_190901_a(playerIn, slotStack);
        }

        return resultStack;
    }

    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        return true;
    }

}
