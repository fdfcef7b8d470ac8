// Stand-in for Minecraft 1.12.2's player entity (with Forge's capabilities and openGui); not the game's code.
package net.minecraft.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.command.ICommandSender;
import net.minecraft.inventory.Container;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public abstract class EntityPlayer implements ICommandSender {

    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public final Container field_71069_bz = new Container() {
        @Override public boolean func_75145_c(EntityPlayer player) { return true; }
    };
    /** The container the server has open for this player. */
    public Container openContainer = field_71069_bz;
    public final World field_70170_p;
    protected final MinecraftServer server;
    private final GameProfile profile;
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();

    protected EntityPlayer(MinecraftServer server, GameProfile profile) {
        this.server = server;
        this.profile = profile;
        this.field_70170_p = server.world;
    }

    public UUID func_110124_au() { return profile.getId(); }

    @Override public String func_70005_c_() { return profile.getName(); }

    public GameProfile func_146103_bH() { return profile; }

    public MinecraftServer func_184102_h() { return server; }

    /** Every player carries one instance of each capability asked for. */
    @SuppressWarnings("unchecked")
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        return (T) capabilities.computeIfAbsent(capability, Capability::getDefaultInstance);
    }

    /** Closes the container the server has open and, for the local player, the client's screen. */
    public void func_71053_j() {
        openContainer = field_71069_bz;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == this) mc.func_147108_a(null);
    }

    /** Opens the server container from the mod's GUI handler; the local client then shows the matching screen. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        Object container = handler.getServerGuiElement(id, this, world, x, y, z);
        if (!(container instanceof Container)) return;
        openContainer = (Container) container;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != this) return;
        mc.func_152344_a(() -> {
            GuiContainer gui = (GuiContainer) handler.getClientGuiElement(id, this, world, x, y, z);
            gui.inventorySlots.copyFrom(openContainer);
            mc.func_147108_a(gui);
        });
    }
}
