// Stand-in for Minecraft 1.12.2's client: a task queue, the open screen and an offscreen 854x480 image as its display; not the game's code.
package net.minecraft.client;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import host.HostExample;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayerMP;

public class Minecraft {

    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;

    private static Minecraft instance;

    public final BufferedImage display = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
    public final Graphics2D graphics = display.createGraphics();
    public final FontRenderer fontRenderer = new FontRenderer(graphics);
    /** The local player: the first who joined. */
    public EntityPlayerMP field_71439_g;
    public GuiScreen currentScreen;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft func_71410_x() { return instance; }

    public void func_152344_a(Runnable task) { tasks.add(task); }

    /** Runs the queued tasks; true when there were any. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) task.run();
        return ran;
    }

    /** Shows {@code screen} (null closes it) and prints what it draws; the server is not told. */
    public void func_147108_a(GuiScreen screen) {
        currentScreen = screen;
        if (screen == null) {
            HostExample.print("[screen closed]");
            return;
        }
        screen.setWorldAndResolution(this, WIDTH, HEIGHT);
        printScreen();
    }

    /** Paints the open screen onto the display. */
    public void draw() {
        graphics.clearRect(0, 0, WIDTH, HEIGHT);
        fontRenderer.drawn.clear();
        if (currentScreen != null) currentScreen.func_73863_a(-1, -1, 0);
    }

    /** Prints the screen's name, the strings it drew and, for a container screen, its filled slots. */
    public void printScreen() {
        draw();
        StringBuilder text = new StringBuilder("[screen " + currentScreen.getClass().getSimpleName() + "] ");
        text.append(String.join(" | ", fontRenderer.drawn));
        if (currentScreen instanceof GuiContainer) {
            ((GuiContainer) currentScreen).inventorySlots.field_75151_b.forEach(slot -> {
                if (slot.func_75216_d()) text.append("\n  slot at ").append(slot.xPos).append(',').append(slot.yPos)
                        .append(": ").append(slot.func_75211_c());
            });
        }
        HostExample.print(text.toString());
    }
}
