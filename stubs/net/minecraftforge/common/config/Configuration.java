// Stand-in for Forge's Configuration: a .cfg file of "category { T:name=value }" blocks; not Forge's code.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration {

    private final File file;
    /** category -> name -> value, as read from the file or added with a default. */
    private final Map<String, Map<String, String>> values = new LinkedHashMap<>();
    /** name -> the type letter and the comment that the last getter gave. */
    private final Map<String, String> types = new HashMap<>();
    private final Map<String, String> comments = new HashMap<>();
    private boolean changed;

    public Configuration(File file) {
        // Nothing is read until load(), unlike Forge, whose constructor loads the file itself.
        this.file = file;
    }

    public void load() {
        if (!file.exists()) return;
        try {
            String category = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.endsWith("{")) category = line.substring(0, line.length() - 1).trim();
                else if (line.equals("}")) category = null;
                else if (category != null && line.matches("\\w:[^=]+=.*")) {
                    int eq = line.indexOf('=');
                    values.computeIfAbsent(category, c -> new LinkedHashMap<>()).put(line.substring(2, eq), line.substring(eq + 1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The file's value, or the default when it is missing or not a number; kept inside min..max. */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        String value = get(name, category, "I", String.valueOf(defaultValue),
                comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        try {
            return Math.max(minValue, Math.min(maxValue, Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String value = get(name, category, "B", String.valueOf(defaultValue), comment + " [default: " + defaultValue + "]");
        return value.equalsIgnoreCase("true") || (!value.equalsIgnoreCase("false") && defaultValue);
    }

    private String get(String name, String category, String type, String defaultValue, String comment) {
        Map<String, String> entries = values.computeIfAbsent(category, c -> new LinkedHashMap<>());
        // Type and comment are keyed by name alone, so a name in two categories gets the last
        // getter's in both; Forge keeps them per category.
        types.put(name, type);
        comments.put(name, comment);
        if (!entries.containsKey(name)) {
            entries.put(name, defaultValue);
            changed = true;
        }
        return entries.get(name).trim();
    }

    public boolean hasChanged() { return changed; }

    public void save() {
        List<String> lines = new ArrayList<>();
        values.forEach((category, entries) -> {
            lines.add(category + " {");
            entries.forEach((name, value) -> {
                if (comments.containsKey(name)) lines.add("    # " + comments.get(name));
                lines.add("    " + types.getOrDefault(name, "S") + ":" + name + "=" + value);
                lines.add("");
            });
            lines.add("}");
        });
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
            changed = false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
