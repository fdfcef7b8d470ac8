// Stand-in for Minecraft 1.12.2's server: players, ops, commands and a task queue; not the game's code.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import host.HostExample;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

/** The server is also the console's command sender, which has every permission level. */
public class MinecraftServer implements ICommandSender {

    public final World world = new World();
    private final PlayerList playerList = new PlayerList();
    private final PlayerProfileCache profileCache = new PlayerProfileCache();
    private final Map<String, CommandBase> commands = new TreeMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public PlayerList func_184103_al() { return playerList; }

    public PlayerProfileCache func_152358_ax() { return profileCache; }

    public String[] func_71213_z() {
        return playerList.func_181057_v().stream().map(EntityPlayerMP::func_70005_c_).toArray(String[]::new);
    }

    /**
     * Here a task always waits for runTasks; the game runs a task queued from its own thread at
     * once and returns a future.
     */
    public void func_152344_a(Runnable task) { tasks.add(task); }

    /** Runs the queued tasks; true when there were any. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) task.run();
        return ran;
    }

    public void registerCommand(CommandBase command) { commands.put(command.func_71517_b(), command); }

    /** Runs {@code /name args} for the sender, after the command's permission check. */
    public void executeCommand(ICommandSender sender, String line) {
        String[] words = line.substring(1).split(" +");
        CommandBase command = commands.get(words[0]);
        if (command == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Unknown command. Try /help for a list of commands"));
        } else if (!command.func_184882_a(this, sender)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "You do not have permission to use this command."));
        } else {
            try {
                command.func_184881_a(this, sender, Arrays.copyOfRange(words, 1, words.length));
            } catch (CommandException e) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + e.getMessage()));
            }
        }
    }

    /** Completions for a partly typed {@code /name args} line. */
    public List<String> tabComplete(ICommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        if (words.length == 1) return CommandBase.func_175762_a(words, commands.keySet());
        CommandBase command = commands.get(words[0]);
        if (command == null || !command.func_184882_a(this, sender)) return Collections.emptyList();
        return new ArrayList<>(command.func_184883_a(this, sender, Arrays.copyOfRange(words, 1, words.length), null));
    }

    @Override public String func_70005_c_() { return "Server"; }

    @Override public void func_145747_a(TextComponentString message) { HostExample.print("[to Server] " + message.getText()); }

    @Override public boolean func_70003_b(int level, String commandName) { return true; }
}
