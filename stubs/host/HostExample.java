// The host example: a stand-in for what Forge does to load and run a mod, on the stand-in Minecraft
// (an integrated client and server, as in single player). Typed lines drive it; see the README.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

import baubles.api.BaublesApi;
import com.mojang.authlib.GameProfile;
import net.mcft.copy.backpacks.api.BackpackHelper;
import net.mcft.copy.backpacks.api.IBackpack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Mouse;

public class HostExample {

    public static final String MOD_CLASS = "net.melviza.inventoryarchiver.InventoryArchiver";

    private static final List<String> OUTPUT = new ArrayList<>();

    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft client = new Minecraft();
    /** Every player who ever joined, by lower-case name, so a player who comes back keeps the inventory. */
    private final Map<String, EntityPlayerMP> knownPlayers = new HashMap<>();

    /** Prints a line, and keeps it for {@link #run}. */
    public static synchronized void print(String line) {
        OUTPUT.add(line);
        System.out.println(line);
    }

    /** Loads the @Mod class as Forge would, then starts the server on {@code <gameDir>/world}. */
    public HostExample(File gameDir, Class<?> modClass, String... otherMods) throws Exception {
        Loader.LOADED_MODS.clear();
        Loader.LOADED_MODS.addAll(Arrays.asList(otherMods));
        Mod mod = modClass.getAnnotation(Mod.class);
        Loader.LOADED_MODS.add(mod.modid());
        // Each new host replaces the event bus, dropping handlers from an earlier host; in Forge,
        // EVENT_BUS is one final bus for the whole run.
        MinecraftForge.EVENT_BUS = new EventBus();
        Object instance = modClass.getDeclaredConstructor().newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, instance);
            // Always builds the clientSide proxy, whereas Forge builds the serverSide one on a
            // dedicated server.
            if (proxy != null) field.set(null, Class.forName(proxy.clientSide()).getDeclaredConstructor().newInstance());
        }
        fire(instance, new FMLPreInitializationEvent(new File(gameDir, "config"), mod.modid()));
        fire(instance, new FMLInitializationEvent());
        DimensionManager.setSaveRoot(new File(gameDir, "world"));
        FMLCommonHandler.instance().setMinecraftServerInstance(server);
        fire(instance, new FMLServerStartingEvent(server));
    }

    private static void fire(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }

    /** One server tick: START, the server's queued tasks, END; then the client's queued tasks. */
    public void tick() {
        // Only server tick events are posted and no world is ticked; Forge also posts a client
        // tick event on every client tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        server.runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        client.runTasks();
    }

    /** Runs one typed line and the tasks it queued; returns what was printed meanwhile. */
    public List<String> run(String line) {
        int from;
        synchronized (HostExample.class) {
            from = OUTPUT.size();
        }
        try {
            exec(line.replaceFirst("^\\s+", ""));
            while (server.runTasks() | client.runTasks()) {
                // until neither side has anything queued
            }
        } catch (Exception e) {
            print("error: " + e);
        }
        synchronized (HostExample.class) {
            return new ArrayList<>(OUTPUT.subList(from, OUTPUT.size()));
        }
    }

    private void exec(String line) throws Exception {
        String[] w = line.split(" +");
        switch (w[0]) {
            case "join": join(w[1]); break;
            // Leaving only removes the player from the list; no logged-out event is posted, unlike
            // a real logout.
            case "leave": server.func_184103_al().func_181057_v().remove(player(w[1])); break;
            case "op": server.func_184103_al().ops.add(offlineId(w[1])); break;
            case "tab": print("[tab] " + String.join(", ", server.tabComplete(player(w[1]), line.substring(line.indexOf('/'))))); break;
            case "give": give(player(w[1]), w[2], w[3], w.length > 4 ? Integer.parseInt(w[4]) : 1); break;
            case "inv": inventory(player(w[1])); break;
            case "click": mouse(0, true, Integer.parseInt(w[1]), Minecraft.HEIGHT - 1 - Integer.parseInt(w[2]), 0); break;
            case "scroll":
                mouse(-1, false, 0, 0, Integer.parseInt(w[1]));
                client.printScreen();
                break;
            case "shiftclick":
                client.field_71439_g.openContainer.func_82846_b(client.field_71439_g, Integer.parseInt(w[1]));
                ((GuiContainer) client.currentScreen).inventorySlots.copyFrom(client.field_71439_g.openContainer);
                client.printScreen();
                break;
            case "screenshot":
                client.draw();
                ImageIO.write(client.display, "png", new File(w[1]));
                print("[screenshot] " + w[1]);
                break;
            default:
                if (w[0].startsWith("/")) server.executeCommand(server, line);
                else if (w.length > 1 && w[1].startsWith("/")) server.executeCommand(player(w[0]), line.substring(w[0].length()).trim());
                else print("unknown line: " + line);
        }
    }

    /** As an offline-mode server derives it. */
    private static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void join(String name) {
        // A returning player gets the same entity back with its inventory, whereas a real server
        // builds a new entity and reads the saved player data.
        EntityPlayerMP player = knownPlayers.computeIfAbsent(name.toLowerCase(),
                n -> new EntityPlayerMP(server, new GameProfile(offlineId(name), name)));
        server.func_152358_ax().add(player.func_146103_bH());
        if (!server.func_184103_al().func_181057_v().contains(player)) server.func_184103_al().func_181057_v().add(player);
        // The client's player is the server's own EntityPlayerMP, so both sides share one
        // inventory; in the game the client has a separate EntityPlayerSP.
        if (client.field_71439_g == null) client.field_71439_g = player;
        print("[join] " + name + " " + player.func_110124_au());
    }

    private EntityPlayerMP player(String name) {
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        }
        throw new IllegalArgumentException(name + " is not online");
    }

    private void give(EntityPlayerMP player, String slot, String item, int count) {
        ItemStack stack = new ItemStack(item.contains(":") ? item : "minecraft:" + item, count);
        int index = Integer.parseInt(slot.substring(slot.indexOf(':') + 1));
        if (slot.startsWith("bauble:") && Loader.isModLoaded("baubles")) {
            BaublesApi.getBaublesHandler(player).setStackInSlot(index, stack);
        } else if (slot.startsWith("backpack:") && Loader.isModLoaded("wearablebackpacks")) {
            IBackpack backpack = player.getCapability(IBackpack.CAPABILITY, null);
            if (backpack.getStack().func_190926_b()) backpack.setStack(new ItemStack(BackpackHelper.BACKPACK_ITEM, 1));
            backpack.getItems().setStackInSlot(index, stack);
        } else if (slot.contains(":")) {
            throw new IllegalArgumentException("no such slot here: " + slot);
        } else {
            player.field_71071_by.func_70299_a(index, stack);
        }
    }

    private void inventory(EntityPlayerMP player) {
        for (int slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++) {
            ItemStack stack = player.field_71071_by.func_70301_a(slot);
            if (!stack.func_190926_b()) print("[inv " + player.func_70005_c_() + "] " + slot + ": " + stack);
        }
        for (int slot = 0; Loader.isModLoaded("baubles") && slot < 7; slot++) {
            ItemStack stack = BaublesApi.getBaublesHandler(player).getStackInSlot(slot);
            if (!stack.func_190926_b()) print("[inv " + player.func_70005_c_() + "] bauble:" + slot + ": " + stack);
        }
        IBackpack backpack = Loader.isModLoaded("wearablebackpacks") ? BackpackHelper.getBackpack(player) : null;
        for (int slot = 0; backpack != null && slot < backpack.getItems().getSlots(); slot++) {
            ItemStack stack = backpack.getItems().getStackInSlot(slot);
            if (!stack.func_190926_b()) print("[inv " + player.func_70005_c_() + "] backpack:" + slot + ": " + stack);
        }
    }

    /** Puts one event into LWJGL's Mouse as the mouse would, then lets the open screen handle it. */
    private void mouse(int button, boolean pressed, int x, int y, int wheel) throws Exception {
        ByteBuffer event = ByteBuffer.allocate(Mouse.EVENT_SIZE);
        event.put((byte) button).put((byte) (pressed ? 1 : 0)).putInt(x).putInt(y).putInt(wheel).putLong(System.nanoTime());
        event.flip();
        setMouseField("created", true);
        // The event is written straight into Mouse's private read buffer, which LWJGL would
        // otherwise fill from the window's input.
        setMouseField("readBuffer", event);
        Mouse.setClipMouseCoordinatesToWindow(false);
        Mouse.next();
        if (client.currentScreen != null) client.currentScreen.func_146274_d();
    }

    private static void setMouseField(String name, Object value) throws ReflectiveOperationException {
        Field field = Mouse.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Args: the other mods loaded (baubles, wearablebackpacks). The game folder is ./run. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        HostExample host = new HostExample(new File("run"), Class.forName(MOD_CLASS), args);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) {
                print("error: " + e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        print("[host] started; type lines, or stop");
        while (true) {
            long next = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(50);
            host.tick();
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equals("stop")) {
                    print("[host] stopped");
                    return;
                }
                if (!line.trim().isEmpty()) host.run(line);
            }
            LockSupport.parkNanos(next - System.nanoTime());
        }
    }
}
