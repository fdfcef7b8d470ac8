// Stand-in for Minecraft 1.12.2's list of online players and ops; not the game's code.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {

    private final List<EntityPlayerMP> players = new ArrayList<>();
    public final Set<UUID> ops = new HashSet<>();

    public List<EntityPlayerMP> func_181057_v() { return players; }

    public EntityPlayerMP func_177451_a(UUID id) {
        for (EntityPlayerMP player : players) {
            if (player.func_110124_au().equals(id)) return player;
        }
        return null;
    }

    /**
     * Only ops pass here; the game also passes a singleplayer owner with cheats on.
     */
    public boolean func_152596_g(GameProfile profile) { return ops.contains(profile.getId()); }
}
