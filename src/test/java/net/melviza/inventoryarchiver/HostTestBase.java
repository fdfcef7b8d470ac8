package net.melviza.inventoryarchiver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.io.TempDir;

import host.HostExample;

/** Starts the mod on the host example, as the README does, in a fresh game folder. */
abstract class HostTestBase {

    /** Op joins first, so Op's is the local client. */
    static final String[] PLAYERS = { "join Op", "op Op", "join Alex" };

    @TempDir
    File dir;
    HostExample host;

    /** {@code settings} are lines of the config's general category, e.g. "I:maxBackupsPerPlayer=2". */
    void start(String settings, String... mods) throws Exception {
        File config = new File(dir, "config/inventoryarchiver.cfg");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("general {\n" + settings + "\n}\n").getBytes(StandardCharsets.UTF_8));
        host = new HostExample(dir, InventoryArchiver.class, mods);
    }

    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(String.join("\n", host.run(line))).append('\n');
        return out.toString();
    }

    static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    File folder(String name) {
        return new File(dir, "world/inventoryarchives/" + uuid(name));
    }

    /** The archive file names in a folder, none when it doesn't exist. */
    static String[] archives(File folder) {
        String[] names = folder.list((d, n) -> n.endsWith(".dat"));
        return names == null ? new String[0] : names;
    }

    /** Copies a player's only manual archive under other timestamps, as older manual archives. */
    void copyManualArchive(String name, int copies) throws IOException {
        File manual = new File(folder(name), "manual");
        File archive = new File(manual, archives(manual)[0]);
        for (int i = 1; i <= copies; i++) Files.copy(archive.toPath(), new File(manual, i + ".dat").toPath());
    }
}
