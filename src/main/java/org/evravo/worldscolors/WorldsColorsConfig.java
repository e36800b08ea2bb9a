package org.evravo.worldscolors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Gson maps these public fields directly to the keys in colors.json.
 */
public class WorldsColorsConfig {
    // Gson instance for JSON (de)serialization.
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Public static instance so it can be accessed by ColorUtil or commands: e.g. WorldsColorsConfig.CONFIG.overworld
    public static WorldsColorsConfig CONFIG = createDefault();

    /**
     * Gson uses the no-arg constructor, so keys missing from the file keep these defaults.
     * Explicit nulls are handled in loadConfig.
     */
    // Default ConfigValues If Config Is Invalid
    public String overworld = "GREEN";
    public String nether = "RED";
    public String end = "LIGHT_PURPLE";

    // Location Of Config File: <configDir>/worldscolors/colors.json
    private static Path configDir() {
        return FabricLoader.getInstance().getConfigDir().resolve("worldscolors");
    }

    // colors.json
    private static Path configPath() {
        return configDir().resolve("colors.json");
    }

    public static void loadConfig() {
        Path dir = configDir();
        Path file = configPath();

        // Ensure directory exists
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            System.err.println("[WorldsColors] Cannot create config directory: " + dir);
            e.printStackTrace();
            // Defaults are used without saving, since the directory is not there to write into.
            CONFIG = createDefault();
            return;
        }

        // If colors.json does not exist, create it with defaults
        if (!Files.exists(file)) {
            // First run: writes a default file that can then be edited.
            CONFIG = createDefault();
            CONFIG.save();
            return;
        }

        // Attempt to read colors.json safely
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            WorldsColorsConfig loaded = GSON.fromJson(reader, WorldsColorsConfig.class);
            // If JSON is missing or empty/null, fallback to default
            if (loaded == null) loaded = createDefault();

            // Validate fields; if null or blank, substitute safe defaults
            loaded.overworld = safeColorOrDefault(loaded.overworld, "GREEN");
            loaded.nether = safeColorOrDefault(loaded.nether, "RED");
            loaded.end = safeColorOrDefault(loaded.end, "LIGHT_PURPLE");

            CONFIG = loaded; // Assign loaded/validated config to CONFIG
        } catch (JsonSyntaxException | JsonIOException e) {
            // JSON is broken -> backup and recreate default
            backupBrokenConfig(file, "invalid-json");
            System.err.println("[WorldsColors] colors.json is invalid. Recreating default.");
            e.printStackTrace();
            CONFIG = createDefault();
            CONFIG.save();
        } catch (IOException e) {
            // Could not read file (I/O error)
            System.err.println("[WorldsColors] Failed to read config: " + file);
            e.printStackTrace();
            // Defaults are not saved here, so a file that cannot be read is left untouched.
            CONFIG = createDefault();
        } catch (Exception e) {
            // Catch-all for unexpected errors
            System.err.println("[WorldsColors] Unexpected error while loading config.");
            e.printStackTrace();
            CONFIG = createDefault();
        }
    }

    public void save() {
        Path dir = configDir();
        Path file = configPath();

        try {
            Files.createDirectories(dir);

            // Build path for temporary file.
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");

            try (Writer writer = Files.newBufferedWriter(
                    tmp,
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING
            )) {
                GSON.toJson(this, writer);
            }

            // Move temporary file to final file
            try {
                // With an atomic move, a reader never sees a half-written colors.json.
                Files.move(
                        tmp,
                        file,
                        StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE
                );
            } catch (AtomicMoveNotSupportedException e) {
                // If atomic move isn't supported, fall back to normal replace move
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
            }

        } catch (IOException e) {
            System.err.println("[WorldsColors] Failed to save config: " + file);
            e.printStackTrace();
        }
    }


    /**
     * Reads the file again and replaces CONFIG.
     */
    public static void reload() {
        loadConfig();
    }

    // Create a new object where all fields are default values
    public static WorldsColorsConfig createDefault() {
        return new WorldsColorsConfig();
    }

    // Validate given color string. If null or empty -> return given default color
    private static String safeColorOrDefault(String value, String def) {
        if (value == null) return def;
        String v = value.trim();
        return v.isEmpty() ? def : v;
    }

    // If colors.json is broken => Make backup
    private static void backupBrokenConfig(Path file, String reason) {
        try {
            if (!Files.exists(file)) return;

            // The millisecond time keeps backups apart, e.g.
            // "colors.broken-invalid-json-<millis>.json".
            Path backup = file.resolveSibling("colors.broken-" + reason + "-" + System.currentTimeMillis() + ".json");

            // If this fails, save still overwrites the broken file.
            Files.move(file, backup, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {
            // best-effort backup only
        }
    }

}
