/*
 * Puts a server player into a per-dimension scoreboard team whose color comes from
 * WorldsColorsConfig.CONFIG. updatePlayerColor takes the player out of its current team and maps
 * the player's dimension key to the overworld, nether or end setting. It then builds a team name
 * from a CRC32 of that key, reuses or creates that team, sets its color and adds the player. The
 * helpers keep no state; the only shared state is the config object and the server scoreboard.
 */
package org.evravo.worldscolors;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ColorUtil {
    /**
     * Prefix for server-side team names; followed by the 8-digit hash, each name is 11 characters
     * long.
     */
    private static final String TEAM_PREFIX = "wc_";

    /**
     * Each null guard returns before the scoreboard is touched, so a missing world or server
     * leaves the player's team unchanged.
     */
    public static void updatePlayerColor(class_3222 player) {
        if (player == null) return;

        class_3218 serverWorld = player.method_51469();
        if (serverWorld == null) return;

        MinecraftServer server = serverWorld.method_8503();
        if (server == null) return;

        class_269 scoreboard = server.method_3845();
        String entry = player.method_5477().getString();

        // Remove player from any team (safe)
        try {
            scoreboard.method_1195(entry);
        } catch (Exception ignored) {
            // Player might not have a team yet
        }

        // Get dimension-specific color from config
        class_2960 dim = serverWorld.method_27983().method_29177();
        String configuredColor = colorFromConfig(dim);
        // The removal above has already run, so a player in a dimension with no mapping ends up in
        // no team at all rather than keeping an old color.
        if (configuredColor == null) return; // unknown dimension -> do nothing

        // Create / get team for dimension
        String teamName = TEAM_PREFIX + crc32Hex(dim.toString());
        // The name depends only on the dimension, so every player in the same dimension shares one
        // team; an existing team is reused, and a new one is created only when the lookup returns
        // null.
        class_268 team = scoreboard.method_1153(teamName);
        if (team == null) {
            try {
                team = scoreboard.method_1171(teamName);
            } catch (IllegalArgumentException e) {
                return;
            }
        }

        // Set team and color (safe parsing)
        class_124 colorEnum = parseFormattingColor(configuredColor);
        // The color is set again on every call, so an edited config takes effect for the whole
        // team the next time any member is updated.
        try {
            team.method_1141(colorEnum);
        } catch (IllegalArgumentException e) {
            // Defensive fallback (shouldn't happen after parsing, but keep it safe)
            team.method_1141(class_124.field_1068);
        }
        scoreboard.method_1172(entry, team);
    }

    private static String colorFromConfig(class_2960 dim) {
        if (dim.equals(class_1937.field_25179.method_29177())) return WorldsColorsConfig.CONFIG.overworld;
        if (dim.equals(class_1937.field_25180.method_29177())) return WorldsColorsConfig.CONFIG.nether;
        if (dim.equals(class_1937.field_25181.method_29177())) return WorldsColorsConfig.CONFIG.end;
        return null;
    }

    /**
     * Matching ignores case through Locale.ROOT uppercasing, so "light_purple" becomes
     * LIGHT_PURPLE. Unknown names (IllegalArgumentException), null input and any constant failing
     * method_543 all fall back to field_1068.
     */
    private static class_124 parseFormattingColor(String configuredColor) {
        try {
            class_124 f = class_124.valueOf(configuredColor.toUpperCase(Locale.ROOT));
            return f.method_543() ? f : class_124.field_1068;
        } catch (Exception ignored) {
            return class_124.field_1068;
        }
    }

    /**
     * The hex is zero-padded to 8 lowercase digits, so a checksum of 0x1a2b gives "00001a2b".
     * getValue stays below 2^32, so the result is never longer than 8 digits.
     */
    private static String crc32Hex(String input) {
        CRC32 crc = new CRC32();
        crc.update(input.getBytes(StandardCharsets.UTF_8));
        return String.format(Locale.ROOT, "%08x", crc.getValue());
    }
}
