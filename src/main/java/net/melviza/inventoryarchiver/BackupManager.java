package net.melviza.inventoryarchiver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.DimensionManager;
import net.melviza.inventoryarchiver.inventory.ContainerBackupView;

public class BackupManager {

    public static final String MANUAL_PREFIX = "manual/";
    private static final String TAG_BACKPACK = "WearableBackpack";

    // -------------------------------------------------------------------------
    // Directory helpers
    // -------------------------------------------------------------------------

    /**
     * Root of the backups folder for the active save.
     *
     * <p>{@link DimensionManager#getCurrentSaveRootDirectory()} returns the
     * save root folder (e.g. {@code <world>/}), so we append
     * {@code inventoryarchives} to get {@code <world>/inventoryarchives/}.
     */
    private static File getBackupsRoot() {
        // The null case falls back to a folder relative to the working directory, so archives
        // written before a save is loaded land outside any world.
        File saveRoot = DimensionManager.getCurrentSaveRootDirectory();
        if (saveRoot == null) {
            InventoryArchiver.logger.warn(
                    "getCurrentSaveRootDirectory() returned null \u00e2\u20ac\u201d world not loaded yet?");
            return new File("inventoryarchives");
        }
        return new File(saveRoot, "inventoryarchives");
    }

    /** Per-player directory for automatic archives: {@code <world>/inventoryarchives/<uuid>/} */
    private static File getPlayerDir(String uuid) {
        return new File(getBackupsRoot(), uuid);
    }

    /** Per-player directory for manual archives: {@code <world>/inventoryarchives/<uuid>/manual/} */
    private static File getManualDir(String uuid) {
        return new File(getPlayerDir(uuid), "manual");
    }

    // -------------------------------------------------------------------------
    // Automatic archives
    // -------------------------------------------------------------------------

    public static void saveBackup(EntityPlayer player) {
        // The directory name is the string form of func_110124_au(), which is also the key every
        // other lookup here uses.
        File playerDir = getPlayerDir(player.func_110124_au().toString());
        playerDir.mkdirs();

        // The millisecond timestamp is the file name, and both sorters parse it back as a long to
        // order archives.
        long timestamp = System.currentTimeMillis();
        File dest = new File(playerDir, timestamp + ".dat");
        // Write comes before prune so the new file counts toward the limit; with max 20, a 21st
        // file makes the prune delete the oldest one.
        writeInventory(player, dest, timestamp);
        pruneOldBackups(player.func_110124_au().toString());

        if (ConfigHandler.enableLogging) {
            InventoryArchiver.logger.info("Auto-archive saved for {}", player.func_70005_c_());
        }
    }

    /**
     * Only the automatic directory is pruned here; the manual/ subdirectory is a separate folder
     * with its own limit.
     */
    public static void pruneOldBackups(String uuid) {
        pruneDirectory(getPlayerDir(uuid), ConfigHandler.maxBackupsPerPlayer);
    }

    public static List<File> getBackupFiles(String uuid) {
        return listSorted(getPlayerDir(uuid));
    }

    // -------------------------------------------------------------------------
    // Manual archives
    // -------------------------------------------------------------------------

    /** Capture a manual archive for {@code player} and store it in the player's {@code manual/} sub-directory. */
    public static void saveManualBackup(EntityPlayer player) {
        // Manual archives sit in a subdirectory of the automatic one, so listing or pruning the
        // parent never touches them.
        File manualDir = getManualDir(player.func_110124_au().toString());
        manualDir.mkdirs();

        long timestamp = System.currentTimeMillis();
        File dest = new File(manualDir, timestamp + ".dat");
        writeInventory(player, dest, timestamp);
        pruneOldManualBackups(player.func_110124_au().toString());

        if (ConfigHandler.enableLogging) {
            InventoryArchiver.logger.info("Manual archive saved for {}", player.func_70005_c_());
        }
    }

    public static void pruneOldManualBackups(String uuid) {
        pruneDirectory(getManualDir(uuid), ConfigHandler.maxManualBackupsPerPlayer);
    }

    public static List<File> getManualBackupFiles(String uuid) {
        return listSorted(getManualDir(uuid));
    }

    // -------------------------------------------------------------------------
    // Load / restore  (used by both auto and manual archives)
    // -------------------------------------------------------------------------

    /**
     * Loads all items from a save file and returns them without touching the live inventory.
     *
     * @param uuid     UUID of the player whose directory to search
     * @param filename filename to load; prefix with {@code "manual/"} for a manual archive
     *                 (e.g. {@code "manual/1234567890.dat"}), or pass a plain {@code NNN.dat}
     *                 name for an automatic archive. Only safe {@code NNN.dat} leaf names are
     *                 accepted to prevent path traversal.
     */
    public static BackupViewData loadBackup(String uuid, String filename) {
        File backupFile = resolveBackupFile(uuid, filename);
        // A null result covers both a rejected name and a missing file; callers get null either
        // way.
        if (backupFile == null || !backupFile.exists()) {
            InventoryArchiver.logger.warn("Archive file not found: {}", filename);
            return null;
        }
        try {
            NBTTagCompound root = CompressedStreamTools.func_74797_a(backupFile);
            // Type 10 is the NBT compound tag id, so entries of any other type are skipped.
            NBTTagList itemList = root.func_150295_c("Inventory", 10);
            // There are 41 slots (0-40, the layout listed in BackupViewData). A stored Slot
            // outside that range is dropped.
            ItemStack[] items = new ItemStack[ContainerBackupView.BACKUP_SLOT_COUNT];
            // Empty stacks are not written, so every slot absent from the list has to default to
            // empty rather than null.
            Arrays.fill(items, ItemStack.field_190927_a);
            for (int i = 0; i < itemList.func_74745_c(); i++) {
                NBTTagCompound itemTag = itemList.func_150305_b(i);
                int slot = itemTag.func_74762_e("Slot");
                if (slot >= 0 && slot < items.length) {
                    items[slot] = new ItemStack(itemTag);
                }
            }
            ItemStack[] baubles = BaublesCompat.load(
                    root.func_74764_b("BaublesInventory") ? root.func_74775_l("BaublesInventory") : null);
            return new BackupViewData(items, baubles);
        } catch (IOException | NumberFormatException e) {
            InventoryArchiver.logger.error("Failed to load archive {} for {}: {}", filename, uuid, e.getMessage());
            return null;
        }
    }

    public static boolean restoreBackup(EntityPlayerMP player, String uuid, String filename) {
        BackupViewData data = loadBackup(uuid, filename);
        if (data == null) return false;
        // Every slot up to the shorter length is overwritten, including with empty stacks, so
        // items held now but absent from the archive are removed.
        for (int slot = 0; slot < data.inventoryItems.length && slot < player.field_71071_by.func_70302_i_(); slot++) {
            player.field_71071_by.func_70299_a(slot, data.inventoryItems[slot]);
        }
        BaublesCompat.restore(player, data.baublesItems);
        player.field_71069_bz.func_75142_b();
        if (ConfigHandler.enableLogging) {
            InventoryArchiver.logger.info("Restored archive {} to {}", filename, player.func_70005_c_());
        }
        return true;
    }

    /**
     * Gives {@code player} the worn backpack of an archive, with its archived contents attached.
     * Returns the number of items given, or -1 when the archive can't be loaded.
     */
    public static int spawnWearableBackpackItems(EntityPlayerMP player, String uuid, String filename) {
        File backupFile = resolveBackupFile(uuid, filename);
        if (backupFile == null || !backupFile.exists()) {
            InventoryArchiver.logger.warn("Archive file not found: {}", filename);
            return -1;
        }
        try {
            NBTTagCompound root = CompressedStreamTools.func_74797_a(backupFile);
            if (!root.func_150297_b(TAG_BACKPACK, 10)) return 0;
            NBTTagCompound data = root.func_74775_l(TAG_BACKPACK);
            ItemStack backpack = WearableBackpacksCompat.getEquippedStack(data);
            if (backpack.func_190926_b()) return 0;
            WearableBackpacksCompat.attachDataToStack(backpack, data);
            return player.field_71071_by.func_70441_c(backpack) ? 1 : 0;
        } catch (IOException e) {
            InventoryArchiver.logger.error("Failed to load archive {} for {}: {}", filename, uuid, e.getMessage());
            return -1;
        }
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    /**
     * Resolves a filename string to the actual backup {@link File}.
     * Rejects anything that is not a bare {@code NNN.dat} timestamp,
     * preventing path-traversal attacks like {@code ../../level.dat}.
     */
    private static File resolveBackupFile(String uuid, String filename) {
        if (filename == null) return null;
        // "manual/1700.dat" resolves in the manual directory, "1700.dat" in the player directory;
        // any other shape returns null.
        if (filename.startsWith(MANUAL_PREFIX)) {
            String leaf = filename.substring(MANUAL_PREFIX.length());
            if (!isDatFilename(leaf)) return null;
            return new File(getManualDir(uuid), leaf);
        } else {
            if (!isDatFilename(filename)) return null;
            return new File(getPlayerDir(uuid), filename);
        }
    }

    /** Returns {@code true} only for bare {@code NNN.dat} leaf names (digits + ".dat"). */
    private static boolean isDatFilename(String name) {
        // matches() must cover the whole string, so separators, "..", or a second extension all
        // fail.
        return name.matches("\\d+\\.dat");
    }

    /** Serialises a player's main inventory + Baubles slots + worn backpack to {@code dest}. */
    private static void writeInventory(EntityPlayer player, File dest, long timestamp) {
        NBTTagCompound root = new NBTTagCompound();
        root.func_74778_a("PlayerName", player.func_70005_c_());
        root.func_74778_a("PlayerUUID", player.func_110124_au().toString());
        root.func_74772_a("Timestamp", timestamp);

        NBTTagList itemList = new NBTTagList();
        for (int slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++) {
            ItemStack stack = player.field_71071_by.func_70301_a(slot);
            // Empty slots are skipped to keep the file small; loadBackup refills them as empty.
            if (!stack.func_190926_b()) {
                NBTTagCompound itemTag = new NBTTagCompound();
                itemTag.func_74768_a("Slot", slot);
                stack.func_77955_b(itemTag);
                itemList.func_74742_a(itemTag);
            }
        }
        root.func_74782_a("Inventory", itemList);

        if (BaublesCompat.ENABLED) {
            NBTTagCompound baublesNbt = BaublesCompat.save(player);
            if (baublesNbt != null) root.func_74782_a("BaublesInventory", baublesNbt);
        }
        if (WearableBackpacksCompat.ENABLED) {
            NBTTagCompound backpackNbt = WearableBackpacksCompat.save(player);
            if (backpackNbt != null) root.func_74782_a(TAG_BACKPACK, backpackNbt);
        }

        try {
            // A write failure is logged and not rethrown, so the caller still prunes and logs the
            // save.
            CompressedStreamTools.func_74795_b(root, dest);
        } catch (IOException e) {
            InventoryArchiver.logger.error("Failed to write archive to {}: {}", dest.getAbsolutePath(), e.getMessage());
        }
    }

    /** Returns all {@code .dat} files in {@code dir}, sorted newest-first by filename timestamp. */
    private static List<File> listSorted(File dir) {
        if (!dir.exists()) return Collections.emptyList();
        // Only ".dat" names are listed, and each one must parse as a long in the comparator.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".dat"));
        if (files == null) return Collections.emptyList();
        List<File> result = new ArrayList<>(Arrays.asList(files));
        result.sort((a, b) -> {
            long ta = Long.parseLong(a.getName().replace(".dat", ""));
            long tb = Long.parseLong(b.getName().replace(".dat", ""));
            return Long.compare(tb, ta); // descending (newest first)
        });
        return result;
    }

    /** Deletes the oldest archives in {@code dir} so that no more than {@code max} remain. */
    private static void pruneDirectory(File dir, int max) {
        if (!dir.exists()) return;
        File[] files = dir.listFiles((d, name) -> name.endsWith(".dat"));
        if (files == null) return;
        Arrays.sort(files, (a, b) -> {
            long ta = Long.parseLong(a.getName().replace(".dat", ""));
            long tb = Long.parseLong(b.getName().replace(".dat", ""));
            return Long.compare(ta, tb); // ascending (oldest first)
        });
        // If there are fewer files than max this is zero or negative and nothing is deleted; for
        // example, 23 files with max 20 deletes the 3 oldest.
        int toDelete = files.length - max;
        for (int i = 0; i < toDelete; i++) {
            if (!files[i].delete()) {
                InventoryArchiver.logger.warn("Could not delete old archive: {}", files[i].getAbsolutePath());
            }
        }
    }
}
