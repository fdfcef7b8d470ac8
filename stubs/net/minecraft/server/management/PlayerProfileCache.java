// Stand-in for Minecraft 1.12.2's cache of known player profiles; not the game's code.
package net.minecraft.server.management;

import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

public class PlayerProfileCache {

    private final Map<String, GameProfile> byName = new HashMap<>();

    public void add(GameProfile profile) { byName.put(profile.getName().toLowerCase(), profile); }

    public GameProfile func_152655_a(String name) { return byName.get(name.toLowerCase()); }
}
