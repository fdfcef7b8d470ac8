// Stand-in for Minecraft 1.12.2's server-side player; not the game's code.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import host.HostExample;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class EntityPlayerMP extends EntityPlayer {

    public EntityPlayerMP(MinecraftServer server, GameProfile profile) {
        super(server, profile);
    }

    @Override
    public void func_145747_a(TextComponentString message) {
        HostExample.print("[to " + func_70005_c_() + "] " + message.getText());
    }

    /** Ops have permission level 4, other players 0. */
    @Override
    public boolean func_70003_b(int level, String commandName) {
        return level <= (server.func_184103_al().func_152596_g(func_146103_bH()) ? 4 : 0);
    }
}
