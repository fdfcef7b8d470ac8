/*
 * Draws the screen for a ContainerBackupView: a 4x9 grid for the backup's storage slots, four
 * armor slots and an offhand slot, a baubles column when BaublesCompat.ENABLED, and the viewer's
 * own 3x9 inventory and hotbar below. Slot backgrounds and separators are filled rectangles placed
 * from ContainerBackupView's position constants, while the text labels use fixed offsets. The
 * static pendingParentGui carries the list screen from the click that requested the backup to the
 * handler that builds this screen. A non-null parent adds a back button that closes the container
 * before showing that list again.
 */
package net.melviza.inventoryarchiver.client;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.text.TextFormatting;
import net.melviza.inventoryarchiver.BaublesCompat;
import net.melviza.inventoryarchiver.inventory.ContainerBackupView;

public class GuiBackupChest extends GuiContainer {

    /**
     * Set by GuiBackupList when an entry is clicked, just before it sends
     * PacketRequestBackupItems. Read by GuiHandlerBackup.getClientGuiElement() to
     * attach the back button, then cleared.
     */
    @Nullable
    public static GuiBackupList pendingParentGui = null;

    /**
     * Null when the view was opened without a list, in which case no back button exists.
     */
    @Nullable
    private final GuiBackupList parentGui;

    /**
     * The two fields set here serve as the panel's width and height in the background drawing, so
     * they must match the container's layout constants.
     */
    public GuiBackupChest(ContainerBackupView container, @Nullable GuiBackupList parentGui) {
        super(container);
        this.parentGui = parentGui;
        this.field_146999_f = ContainerBackupView.GUI_X_SIZE;
        this.field_147000_g = ContainerBackupView.GUI_Y_SIZE;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        if (parentGui != null) {
            // Puts the button below the hotbar row: 18 for the slot height, then 10 more pixels of
            // spacing.
            int btnY = field_147009_r + ContainerBackupView.HOTBAR_Y + 18 + 7 + 3;
            // Id 0 is the id the action handler checks; the button is 50 wide and 2 pixels in from
            // the panel's left edge.
            field_146292_n.add(new GuiButton(0, field_147003_i + 2, btnY, 50, 18, "< Back"));
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);

        // A black frame 2 pixels outside the panel, then the panel fill, then a 14-pixel title
        // strip that the title text at y 4 sits inside.
        func_73734_a(field_147003_i - 2, field_147009_r - 2,
                field_147003_i + field_146999_f + 2, field_147009_r + field_147000_g + 2, 0xFF000000);

        func_73734_a(field_147003_i, field_147009_r,
                field_147003_i + field_146999_f, field_147009_r + field_147000_g, 0xFF2B2B2B);

        func_73734_a(field_147003_i, field_147009_r,
                field_147003_i + field_146999_f, field_147009_r + 14, 0xFF1A1A1A);

        int invTop = field_147009_r + ContainerBackupView.BACKUP_Y;
        // Four rows of nine give the backup's 36 storage slots, each 18 pixels from the next.
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBg(field_147003_i + ContainerBackupView.BACKUP_X + col * 18, invTop + row * 18);
            }
        }

        drawSep(field_147009_r + ContainerBackupView.BACKUP_ARMOR_Y - 3);

        // Armor slots sit side by side; the offhand at +90 is five slot widths over, so one empty
        // slot width separates it from the fourth armor slot.
        for (int i = 0; i < 4; i++) {
            drawSlotBg(field_147003_i + ContainerBackupView.BACKUP_X + i * 18, field_147009_r + ContainerBackupView.BACKUP_ARMOR_Y);
        }
        drawSlotBg(field_147003_i + ContainerBackupView.BACKUP_X + 90, field_147009_r + ContainerBackupView.BACKUP_ARMOR_Y);

        if (BaublesCompat.ENABLED) {
            // A 1-pixel vertical divider 4 pixels left of the baubles column, 126 pixels (seven
            // slot heights) tall whatever SLOT_COUNT is.
            func_73734_a(field_147003_i + ContainerBackupView.BAUBLES_X - 4, field_147009_r + ContainerBackupView.BACKUP_Y,
                    field_147003_i + ContainerBackupView.BAUBLES_X - 3, field_147009_r + ContainerBackupView.BACKUP_Y + 126,
                    0xFF555555);
            for (int i = 0; i < BaublesCompat.SLOT_COUNT; i++) {
                drawSlotBg(field_147003_i + ContainerBackupView.BAUBLES_X,
                        field_147009_r + ContainerBackupView.BACKUP_Y + i * 18);
            }
        }

        int playerTop = field_147009_r + ContainerBackupView.PLAYER_Y;
        // The separator sits 14 pixels above the player grid, leaving room for the Inventory label
        // drawn at PLAYER_Y - 10.
        drawSep(playerTop - 14);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBg(field_147003_i + 8 + col * 18, playerTop + row * 18);
            }
        }

        drawSep(field_147009_r + ContainerBackupView.HOTBAR_Y - 4);
        for (int col = 0; col < 9; col++) {
            drawSlotBg(field_147003_i + 8 + col * 18, field_147009_r + ContainerBackupView.HOTBAR_Y);
        }
    }

    /**
     * Coordinates here are relative to the panel's top-left corner, unlike the screen coordinates
     * in the background method.
     */
    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        field_146289_q.func_78276_b(TextFormatting.GOLD + "Inventory Archiver", 8, 4, 0xFFFFFF);

        if (BaublesCompat.ENABLED) {
            String baublesLabel = TextFormatting.GOLD + "Baubles";
            // Right-aligns the label: panel width minus a 4-pixel margin minus the rendered text
            // width.
            int labelX = ContainerBackupView.GUI_X_SIZE - 4 - field_146289_q.func_78256_a(baublesLabel);
            field_146289_q.func_78276_b(baublesLabel, labelX, 4, 0xFFFFFF);
        }

        // Fixed at 96 rather than taken from BACKUP_ARMOR_Y, so it must be moved by hand if the
        // armor row moves.
        int armorLabelY = 96;
        field_146289_q.func_78276_b(TextFormatting.GRAY + "Armor", 2, armorLabelY, 0xFFFFFF);
        field_146289_q.func_78276_b(TextFormatting.GRAY + "Offhand", 90, armorLabelY, 0xFFFFFF);
        field_146289_q.func_78276_b(TextFormatting.GRAY + "Inventory", 8, ContainerBackupView.PLAYER_Y - 10, 0xFFFFFF);
    }

    /**
     * x and y are the top-left of the 16x16 item area; an 18x18 light border is drawn first and
     * the dark interior over it.
     */
    private void drawSlotBg(int x, int y) {
        func_73734_a(x - 1, y - 1, x + 17, y + 17, 0xFF8B8B8B);
        func_73734_a(x, y, x + 16, y + 16, 0xFF373737);
    }

    /**
     * A 1-pixel horizontal line inset 8 pixels from each side of the panel.
     */
    private void drawSep(int screenY) {
        func_73734_a(field_147003_i + 8, screenY, field_147003_i + field_146999_f - 8, screenY + 1, 0xFF555555);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Button 0 is only added when parentGui is non-null; the check also covers a null parent.
        // Closing first tells the server, so it does not keep the archive container open.
        if (button.field_146127_k == 0 && parentGui != null) {
            field_146297_k.field_71439_g.func_71053_j();
            field_146297_k.func_147108_a(parentGui);
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
