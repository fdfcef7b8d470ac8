/*
 * Implements the "inventoryarchive" server command, which saves, lists, restores and opens
 * archived player inventories through BackupManager. The execute method sends each call by its
 * first argument: "save", "list" and "restore" go to their own handlers, and any other word is
 * taken as a player name for the GUI view. The list, restore and view paths look up the player's
 * profile by name, then build one ordering with manual archives first and automatic ones after. A
 * 1-based index picks a filename from that ordering, and BackupManager loads or restores it.
 * DATE_FORMAT is shared by all handlers to turn the numeric part of a filename into a readable
 * label.
 */
package net.melviza.inventoryarchiver.command;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.melviza.inventoryarchiver.BackupManager;
import net.melviza.inventoryarchiver.BackupViewData;
import net.melviza.inventoryarchiver.network.PacketHandler;
import net.melviza.inventoryarchiver.network.PacketOpenBackupList;

public class CommandInventoryBackup extends CommandBase {

    /**
     * Shared by every handler to render the millisecond value parsed from a filename such as
     * "<millis>.dat" into a label.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public String func_71517_b() {
        return "inventoryarchive";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/inventoryarchive save  |  /inventoryarchive list <player>  |  /inventoryarchive restore <player> [index]  |  /inventoryarchive <player>  (OP only)";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Returning true lets every sender reach the execute method, so each subcommand does its
        // own level-4 check there; "save" has no such check and only requires the sender to be a
        // player.
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {
        if (args.length < 1) {
            sender.func_145747_a(msg(TextFormatting.RED, "Usage: " + func_71518_a(sender)));
            return;
        }

        // Subcommand words are matched before the fallback, so a player whose name equals "save",
        // "list" or "restore" is treated as that subcommand and can't be viewed through the
        // default branch.
        if (args[0].equalsIgnoreCase("save")) {
            executeSave(sender);
            return;
        }

        if (args[0].equalsIgnoreCase("list")) {
            if (!sender.func_70003_b(4, func_71517_b())) {
                sender.func_145747_a(msg(TextFormatting.RED, "You do not have permission to list player archives."));
                return;
            }
            // Both a player name and an index are required, so "list <player>" with no index stops
            // here with the usage message.
            if (args.length < 3) {
                sender.func_145747_a(msg(TextFormatting.RED, "Usage: /inventoryarchive list <player> <index>"));
                return;
            }
            executeList(server, sender, args);
            return;
        }

        if (args[0].equalsIgnoreCase("restore")) {
            if (!sender.func_70003_b(4, func_71517_b())) {
                sender.func_145747_a(msg(TextFormatting.RED, "You do not have permission to restore player archives."));
                return;
            }
            if (args.length < 2) {
                sender.func_145747_a(msg(TextFormatting.RED, "Usage: /inventoryarchive restore <player> [index]"));
                return;
            }
            executeRestore(server, sender, args);
            return;
        }

        // Default: view GUI list
        if (!sender.func_70003_b(4, func_71517_b())) {
            sender.func_145747_a(msg(TextFormatting.RED, "You do not have permission to view other players' archives."));
            return;
        }
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(msg(TextFormatting.RED, "The view command must be run by a player."));
            return;
        }
        // Only args[0] is used here; any further arguments are ignored.
        openBackupList(server, (EntityPlayerMP) sender, args[0]);
    }

    private void executeSave(ICommandSender sender) {
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(msg(TextFormatting.RED, "The save command must be run by a player."));
            return;
        }
        BackupManager.saveManualBackup((EntityPlayerMP) sender);
        // The time shown is taken when the message is built, not read back from the file
        // BackupManager wrote.
        sender.func_145747_a(msg(TextFormatting.GREEN, "Manual archive saved at " + DATE_FORMAT.format(new Date()) + "."));
    }

    private void executeList(MinecraftServer server, ICommandSender sender, String[] args) {
        String targetName = args[1];
        int index;
        try {
            // A value such as "abc" fails parsing and is reported, and "0" or a negative number is
            // rejected just below, so only 1 and higher reach the range check.
            index = Integer.parseInt(args[2]);
            if (index < 1) {
                sender.func_145747_a(msg(TextFormatting.RED, "Index must be 1 or higher."));
                return;
            }
        } catch (NumberFormatException e) {
            sender.func_145747_a(msg(TextFormatting.RED, "Invalid index: " + args[2]));
            return;
        }

        GameProfile profile = server.func_152358_ax().func_152655_a(targetName);
        // A missing profile or one without an id both count as unknown, since the id string is the
        // key for every BackupManager call below.
        if (profile == null || profile.getId() == null) {
            sender.func_145747_a(msg(TextFormatting.RED, "No profile found for player: " + targetName));
            return;
        }

        String uuid = profile.getId().toString();
        List<File> manualFiles = BackupManager.getManualBackupFiles(uuid);
        List<File> autoFiles  = BackupManager.getBackupFiles(uuid);

        // Build unified list using same ordering as the GUI
        List<String> allFilenames = new ArrayList<>();
        List<String> allLabels    = new ArrayList<>();
        for (File f : manualFiles) {
            // Manual entries carry MANUAL_PREFIX in front of the bare filename so that loadBackup
            // can tell them apart from automatic ones, which are added without a prefix.
            allFilenames.add(BackupManager.MANUAL_PREFIX + f.getName());
            try {
                // The label comes from the filename with ".dat" removed; a name that isn't a plain
                // number, such as "abc.dat", still gets an entry, labelled just "[Manual]", so
                // every file keeps its place in the numbering.
                long ts = Long.parseLong(f.getName().replace(".dat", ""));
                allLabels.add("[Manual] " + DATE_FORMAT.format(new Date(ts)));
            } catch (NumberFormatException ignored) {
                allLabels.add("[Manual]");
            }
        }
        for (File f : autoFiles) {
            allFilenames.add(f.getName());
            try {
                long ts = Long.parseLong(f.getName().replace(".dat", ""));
                allLabels.add("[Auto] " + DATE_FORMAT.format(new Date(ts)));
            } catch (NumberFormatException ignored) {
                allLabels.add("[Auto]");
            }
        }

        if (allFilenames.isEmpty()) {
            sender.func_145747_a(msg(TextFormatting.YELLOW, "No archives found for " + profile.getName() + "."));
            return;
        }
        // Indices are 1-based over manual then auto files: with 2 manual and 3 auto archives,
        // index 3 maps to position 2, the first auto file, and index 6 is out of range.
        if (index > allFilenames.size()) {
            sender.func_145747_a(msg(TextFormatting.RED,
                "Index " + index + " out of range. " + profile.getName() + " has " + allFilenames.size() + " archive(s)."));
            return;
        }

        String filename = allFilenames.get(index - 1);
        String label    = allLabels.get(index - 1);
        // A null result is treated as a load failure, and nothing further is printed.
        BackupViewData data = BackupManager.loadBackup(uuid, filename);
        if (data == null) {
            sender.func_145747_a(msg(TextFormatting.RED, "Failed to load archive. Check server logs."));
            return;
        }

        // Header
        sender.func_145747_a(msg(TextFormatting.GOLD, "-- " + profile.getName() + " #" + index + " " + label + " --"));

        // Item sections, one line each
        String[] sectionNames  = { "Hotbar", "Inventory", "Armor", "Offhand" };
        // Inclusive slot bounds: 0–8 gives 9 hotbar slots, 9–35 gives 27 main slots, 36–39 gives 4
        // armor slots and 40 gives the single offhand slot, so inventoryItems must hold at least
        // 41 entries, none of them null.
        int[][]  sectionRanges = { {0,8}, {9,35}, {36,39}, {40,40} };
        String[] sectionColors = {
            TextFormatting.YELLOW.toString(),
            TextFormatting.WHITE.toString(),
            TextFormatting.AQUA.toString(),
            TextFormatting.GREEN.toString()
        };

        for (int s = 0; s < sectionRanges.length; s++) {
            int from = sectionRanges[s][0];
            int to   = sectionRanges[s][1];
            StringBuilder sb = new StringBuilder();
            for (int slot = from; slot <= to; slot++) {
                ItemStack stack = data.inventoryItems[slot];
                // Stacks for which func_190926_b is true are skipped; the others add their
                // func_82833_r text, with an " xN" suffix only when func_190916_E is above 1, for
                // example ", Torch x16".
                if (!stack.func_190926_b()) {
                    if (sb.length() > 0) sb.append(", ");
                    sb.append(stack.func_82833_r());
                    if (stack.func_190916_E() > 1) sb.append(" x").append(stack.func_190916_E());
                }
            }
            // A section with no listed stacks prints no line at all, rather than an empty heading.
            if (sb.length() > 0) {
                sender.func_145747_a(new TextComponentString(sectionColors[s] + sectionNames[s] + ": " + TextFormatting.RESET + sb));
            }
        }

        // Baubles section
        if (data.baublesItems != null && data.baublesItems.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (ItemStack stack : data.baublesItems) {
                if (stack != null && !stack.func_190926_b()) {
                    if (sb.length() > 0) sb.append(", ");
                    sb.append(stack.func_82833_r());
                    if (stack.func_190916_E() > 1) sb.append(" x").append(stack.func_190916_E());
                }
            }
            if (sb.length() > 0) {
                sender.func_145747_a(new TextComponentString(TextFormatting.LIGHT_PURPLE + "Baubles: " + TextFormatting.RESET + sb));
            }
        }
    }

    private void executeRestore(MinecraftServer server, ICommandSender sender, String[] args) {
        String targetName = args[1];

        // Default to index 1 if no index given
        int index = 1;
        // Unlike list, the index is optional here, so "restore <player>" picks the first entry in
        // the combined ordering.
        if (args.length >= 3) {
            try {
                index = Integer.parseInt(args[2]);
                if (index < 1) {
                    sender.func_145747_a(msg(TextFormatting.RED, "Index must be 1 or higher (1 = most recent)."));
                    return;
                }
            } catch (NumberFormatException e) {
                sender.func_145747_a(msg(TextFormatting.RED, "Invalid index: " + args[2]));
                return;
            }
        }

        GameProfile profile = server.func_152358_ax().func_152655_a(targetName);
        if (profile == null || profile.getId() == null) {
            sender.func_145747_a(msg(TextFormatting.RED, "No profile found for player: " + targetName));
            return;
        }

        EntityPlayerMP target = server.func_184103_al().func_177451_a(profile.getId());
        // Restore works only on an online player, since restoreBackup is handed the live player
        // object; list and view need only a resolvable profile.
        if (target == null) {
            sender.func_145747_a(msg(TextFormatting.RED, targetName + " is not currently online."));
            return;
        }

        String uuid = profile.getId().toString();
        List<File> autoFiles   = BackupManager.getBackupFiles(uuid);
        List<File> manualFiles = BackupManager.getManualBackupFiles(uuid);

        // Manual archives first (index 1..N), then auto (N+1..)
        List<String> allFilenames = new ArrayList<>();
        // This builds the same manual-then-auto ordering as executeList, so an index seen in list
        // output picks the same file here.
        for (File f : manualFiles) allFilenames.add(BackupManager.MANUAL_PREFIX + f.getName());
        for (File f : autoFiles)   allFilenames.add(f.getName());

        if (allFilenames.isEmpty()) {
            sender.func_145747_a(msg(TextFormatting.RED, "No archives found for " + targetName + "."));
            return;
        }
        if (index > allFilenames.size()) {
            sender.func_145747_a(msg(TextFormatting.RED,
                "Index " + index + " out of range. " + targetName + " has " + allFilenames.size() + " archive(s)."));
            return;
        }

        String filename = allFilenames.get(index - 1);
        // On success both the sender and the target are told; on failure only the sender gets a
        // message.
        if (BackupManager.restoreBackup(target, uuid, filename)) {
            sender.func_145747_a(msg(TextFormatting.GREEN,
                "Restored archive #" + index + " (" + filename + ") to " + targetName + "."));
            target.func_145747_a(msg(TextFormatting.YELLOW, "Your inventory has been restored from an archive."));
        } else {
            sender.func_145747_a(msg(TextFormatting.RED, "Failed to restore archive. Check server logs."));
        }
    }

    private void openBackupList(MinecraftServer server, EntityPlayerMP admin, String targetName) {
        GameProfile profile = server.func_152358_ax().func_152655_a(targetName);
        if (profile == null || profile.getId() == null) {
            admin.func_145747_a(msg(TextFormatting.RED, "No profile found for player: " + targetName));
            return;
        }

        String uuid = profile.getId().toString();
        List<String> filenames    = new ArrayList<>();
        List<String> displayTimes = new ArrayList<>();

        // Files whose names don't parse as numbers are left out of both lists, which keeps
        // filenames and displayTimes parallel, one label per file.
        for (File f : BackupManager.getManualBackupFiles(uuid)) {
            try {
                long ts = Long.parseLong(f.getName().replace(".dat", ""));
                filenames.add(BackupManager.MANUAL_PREFIX + f.getName());
                displayTimes.add("[Manual] " + DATE_FORMAT.format(new Date(ts)));
            } catch (NumberFormatException ignored) {}
        }
        for (File f : BackupManager.getBackupFiles(uuid)) {
            try {
                long ts = Long.parseLong(f.getName().replace(".dat", ""));
                filenames.add(f.getName());
                // "[Auto]" is padded with three spaces so it has the same nine-character width as
                // "[Manual] ".
                displayTimes.add("[Auto]   " + DATE_FORMAT.format(new Date(ts)));
            } catch (NumberFormatException ignored) {}
        }

        // The packet goes only to the requesting admin and carries the resolved profile name, the
        // uuid and both parallel lists; an empty pair of lists is still sent.
        PacketHandler.INSTANCE.sendTo(
            new PacketOpenBackupList(profile.getName(), uuid, filenames, displayTimes),
            admin
        );
    }

    /**
     * The formatting code's string form is prefixed to the text, so the whole message takes that
     * colour.
     */
    private static TextComponentString msg(TextFormatting color, String text) {
        return new TextComponentString(color + text);
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
            String[] args, BlockPos pos) {
        // The first argument suggests online player names plus the three subcommand words,
        // matching what the execute method accepts in that position.
        if (args.length == 1) {
            // Append subcommands to online players
            List<String> options = new ArrayList<>(
                Arrays.asList(server.func_71213_z()));
            options.add("save");
            options.add("list");
            options.add("restore");
            return func_175762_a(args, options);
        }
        // Only list and restore take a player name in the second position; "save" and player names
        // get no further suggestions.
        if (args.length == 2 && (args[0].equalsIgnoreCase("restore") || args[0].equalsIgnoreCase("list"))) {
            return func_175762_a(args, Arrays.asList(server.func_71213_z()));
        }
        if (args.length == 3 && args[0].equalsIgnoreCase("list")) {
            // Suggest index numbers 1..3 as a generic hint
            return func_175762_a(args, Arrays.asList("1", "2", "3"));
        }
        // Any other position or subcommand gets no suggestions.
        return Collections.emptyList();
    }
}
