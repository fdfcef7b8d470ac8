/*
 * Lists one player's archives as a scrollable table of numbered timestamps and asks the server for
 * a backup's contents when a row is clicked. The filename and display-time lists are parallel: row
 * N shows displayTimes[N] and requests filenames[N]. Geometry is computed once in func_73866_w_
 * and then shared by drawing and click hit-testing, which must use the same row bounds.
 * scrollOffset, moved by the mouse wheel in steps of three, selects which twelve entries are drawn
 * and clickable. Before sending a request the screen registers itself as
 * GuiBackupChest.pendingParentGui, so the chest view can offer a way back here.
 */
package net.melviza.inventoryarchiver.client;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.melviza.inventoryarchiver.network.PacketHandler;
import net.melviza.inventoryarchiver.network.PacketRequestBackupItems;

import org.lwjgl.input.Mouse;

public class GuiBackupList extends GuiScreen {

    private static final int PANEL_WIDTH      = 320;
    private static final int ENTRY_HEIGHT     = 22;
    /**
     * Twelve rows of 22 pixels make a 264-pixel list area, which the panel height and Close button
     * position are built on.
     */
    private static final int VISIBLE_ENTRIES  = 12;
    private static final int SCROLL_SPEED     = 3;  // entries per wheel notch

    private final String   playerName;
    private final String   playerUUID;
    /**
     * Indexed in step with displayTimes; drawing reads displayTimes at every index shown, so it
     * must be at least as long as this list.
     */
    private final List<String> filenames;
    private final List<String> displayTimes;

    /** Index of the first visible entry in the filenames/displayTimes lists. */
    private int scrollOffset = 0;

    // Panel geometry — set in func_73866_w_()
    private int panelX;
    private int panelY;
    /**
     * Top of the first row, 40 pixels below the panel top; both drawing and clicking measure rows
     * from here.
     */
    private int listStartY;

    public GuiBackupList(String playerName, String playerUUID,
                         List<String> filenames, List<String> displayTimes) {
        this.playerName  = playerName;
        this.playerUUID  = playerUUID;
        this.filenames   = filenames;
        this.displayTimes = displayTimes;
    }

    /**
     * These return the same list instances passed to the constructor, not copies.
     */
    public String        getPlayerName()    { return playerName; }
    public String        getPlayerUUID()    { return playerUUID; }
    public List<String>  getFilenames()     { return filenames; }
    public List<String>  getDisplayTimes()  { return displayTimes; }

    // -------------------------------------------------------------------------
    // Layout
    // -------------------------------------------------------------------------

    @Override
    public void func_73866_w_() {
        // Centres the 320-wide panel; with a screen width of 480, panelX = 240 - 160 = 80.
        panelX     = field_146294_l  / 2 - PANEL_WIDTH / 2;
        // Centres the 264-pixel list, then lifts it 30 for the header; with height 400, panelY =
        // 200 - 132 - 30 = 38, listStartY = 78 and the Close button lands at 78 + 264 + 8 = 350.
        panelY     = field_146295_m / 2 - (VISIBLE_ENTRIES * ENTRY_HEIGHT) / 2 - 30;
        listStartY = panelY + 40;  // below the header and the column-label row

        // Close button anchored below the last visible row.
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 40,
                listStartY + VISIBLE_ENTRIES * ENTRY_HEIGHT + 8, 80, 20, "Close"));
    }

    // -------------------------------------------------------------------------
    // Rendering
    // -------------------------------------------------------------------------

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();

        int listH  = VISIBLE_ENTRIES * ENTRY_HEIGHT;
        // Fixed height: 40 to the list, 264 of rows, 8 of gap and the 20-pixel button make 332,
        // leaving an 8-pixel margin.
        int totalH = 340;

        // --- Panel ---
        func_73734_a(panelX - 2,               panelY - 2,
                 panelX + PANEL_WIDTH + 2, panelY + totalH, 0xFF000000);
        func_73734_a(panelX,                   panelY,
                 panelX + PANEL_WIDTH,     panelY + totalH - 2, 0xFF2B2B2B);

        // --- Header ---
        func_73734_a(panelX, panelY, panelX + PANEL_WIDTH, panelY + 30, 0xFF1A1A1A);
        func_73732_a(field_146289_q, "Inventory Archives: " + playerName,
                field_146294_l / 2, panelY + 11, 0xFFFFD700);

        // --- Empty state ---
        if (filenames.isEmpty()) {
            func_73732_a(field_146289_q, "No archives found.",
                    field_146294_l / 2, listStartY + listH / 2 - 4, 0xFFAAAAAA);
        } else {
            // Column headers
            func_73731_b(field_146289_q, "#",           panelX + 6,  listStartY - 12, 0xFF888888);
            func_73731_b(field_146289_q, "Date / Time", panelX + 26, listStartY - 12, 0xFF888888);

            // With 20 archives and scrollOffset 8, this is min(12, 12) = 12, ending exactly on the
            // last entry.
            int visibleCount = Math.min(filenames.size() - scrollOffset, VISIBLE_ENTRIES);

            for (int i = 0; i < visibleCount; i++) {
                int  dataIndex = scrollOffset + i;
                int  entryY    = listStartY + i * ENTRY_HEIGHT;
                // Rows are hit-tested 20 pixels tall, leaving a 2-pixel gap; the click handler
                // uses the same test and must stay in sync.
                boolean hovered = mouseX >= panelX && mouseX < panelX + PANEL_WIDTH
                               && mouseY >= entryY  && mouseY < entryY + ENTRY_HEIGHT - 2;

                // Striping by dataIndex rather than i keeps each entry's colour fixed while the
                // list scrolls.
                int bg = (dataIndex % 2 == 0) ? 0xFF323232 : 0xFF2B2B2B;
                if (hovered) bg = 0xFF4A6A4A;
                func_73734_a(panelX, entryY, panelX + PANEL_WIDTH, entryY + ENTRY_HEIGHT - 2, bg);

                // The displayed number is 1-based.
                func_73731_b(field_146289_q, String.valueOf(dataIndex + 1), panelX + 6,  entryY + 7, 0xFF888888);
                func_73731_b(field_146289_q, displayTimes.get(dataIndex),   panelX + 26, entryY + 7, 0xFFEEEEEE);
            }

            // Scroll-bar (only drawn when the list overflows)
            if (filenames.size() > VISIBLE_ENTRIES) {
                int sbX    = panelX + PANEL_WIDTH - 6;
                int sbH    = listH - 2;
                // Thumb height is proportional to the visible share, at least 20: with 20 archives
                // 262 * 12 / 20 = 157, with 200 it would be 15 and becomes 20.
                int thumbH = Math.max(20, sbH * VISIBLE_ENTRIES / filenames.size());
                int maxOff = filenames.size() - VISIBLE_ENTRIES;
                // maxOff is positive because this branch needs more than 12 entries; with 20
                // archives at offset 8, thumbY = listStartY + 105, so the thumb ends at the
                // track's end.
                int thumbY = listStartY + scrollOffset * (sbH - thumbH) / maxOff;

                func_73734_a(sbX, listStartY, sbX + 4, listStartY + sbH,  0xFF1A1A1A);
                func_73734_a(sbX, thumbY,     sbX + 4, thumbY + thumbH,   0xFF888888);
            }
        }

        // Called last so the Close button draws over the panel.
        super.func_73863_a(mouseX, mouseY, partialTicks);  // Close button
    }

    // -------------------------------------------------------------------------
    // Interaction
    // -------------------------------------------------------------------------

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The superclass handles the Close button before rows are checked.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // Only left clicks select a row.
        if (mouseButton != 0 || filenames.isEmpty()) return;

        int visibleCount = Math.min(filenames.size() - scrollOffset, VISIBLE_ENTRIES);
        for (int i = 0; i < visibleCount; i++) {
            int dataIndex = scrollOffset + i;
            int entryY    = listStartY + i * ENTRY_HEIGHT;
            if (mouseX >= panelX && mouseX < panelX + PANEL_WIDTH
                    && mouseY >= entryY && mouseY < entryY + ENTRY_HEIGHT - 2) {
                // Set before the send so GuiHandlerBackup.getClientGuiElement() can
                // pick it up when the chest view opens.
                GuiBackupChest.pendingParentGui = this;
                // The request names the archive by its filename together with the player's UUID.
                PacketHandler.INSTANCE.sendToServer(
                        new PacketRequestBackupItems(playerUUID, filenames.get(dataIndex)));
                // Returning stops after the first matching row, so each click sends at most one
                // request.
                return;
            }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // A negative wheel delta moves towards later entries; a positive one moves back.
        int scroll = Mouse.getEventDWheel();
        if (scroll == 0) return;
        // Zero when there are twelve or fewer entries, which keeps scrollOffset at 0.
        int maxScroll = Math.max(0, filenames.size() - VISIBLE_ENTRIES);
        if (scroll < 0) {
            // With 20 archives maxScroll is 8, so scrolling from offset 6 gives min(9, 8) = 8.
            scrollOffset = Math.min(scrollOffset + SCROLL_SPEED, maxScroll);
        } else {
            scrollOffset = Math.max(scrollOffset - SCROLL_SPEED, 0);
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Button 0 is the Close button; it passes null where the chest view's back button passes
        // this list to the same call.
        if (button.field_146127_k == 0) field_146297_k.func_147108_a(null);
    }

    // Keeps the game running while the list is open.
    @Override
    public boolean func_73868_f() { return false; }
}
