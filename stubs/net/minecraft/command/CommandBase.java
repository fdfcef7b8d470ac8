// Stand-in for Minecraft 1.12.2's command base class; not the game's code.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase {

    public abstract String func_71517_b();

    public abstract String func_71518_a(ICommandSender sender);

    /**
     * Abstract in this stub, unlike Minecraft, whose default checks the sender against the
     * command's required permission level.
     */
    public abstract boolean func_184882_a(MinecraftServer server, ICommandSender sender);

    public abstract void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;

    public abstract List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos);

    /** The options that start with the last argument, ignoring case. */
    public static List<String> func_175762_a(String[] args, Collection<?> options) {
        String last = args[args.length - 1].toLowerCase();
        List<String> matches = new ArrayList<>();
        for (Object option : options) {
            if (option.toString().toLowerCase().startsWith(last)) matches.add(option.toString());
        }
        return matches;
    }
}
