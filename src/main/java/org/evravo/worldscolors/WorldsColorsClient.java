/*
 * Client-side counterpart of the server coloring: once every 20 client ticks it reads the local
 * world's dimension and picks the configured color. It then puts every player in the client world
 * into one "wcc_" team for that dimension on the client's own scoreboard. The tick listener holds
 * the counter and gates calls to applyClientColors. applyClientColors repeats ColorUtil's config
 * lookup, color parsing and CRC32 naming under its own prefix, so client teams never share names
 * with server "wc_" teams. The config is read only once, at client start.
 */
package org.evravo.worldscolors;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public class WorldsColorsClient implements ClientModInitializer {
    private static final String TEAM_PREFIX = "wcc_"; // client team namespace
    /**
     * Shared by every tick callback; it counts up to 20 and is then reset, so it never goes above
     * 20.
     */
    private int tickCounter = 0;

    @Override
    public void onInitializeClient() {
        WorldsColorsConfig.loadConfig(); // load client config

        // Register a client-side tick listener (runs every Minecraft client tick)
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Increment tick counter to only update every 1 second (20 ticks)
            tickCounter++;
            if (tickCounter < 20) return;
            tickCounter = 0;

            // client world might be null during loading screens / between worlds
            class_638 world = client.field_1687;
            // The counter was already reset, so a null world starts a fresh 20-tick wait instead
            // of retrying on the next tick.
            if (world == null) return;

            class_2960 dim = world.method_27983().method_29177();
            applyClientColors(client, dim);
        });
    }

    private void applyClientColors(class_310 client, class_2960 dim) {
        // Repeats the caller's null check because field_1687 is read again further down.
        if (client.field_1687 == null) return;

        // Get color from config
        String configuredColor = colorFromConfig(dim);
        // An unmapped dimension returns before any team is touched, so players keep whatever teams
        // they already had on the client.
        if (configuredColor == null) return;
        class_124 colorEnum = parseFormattingColor(configuredColor);

        // Get client scoreboard
        class_269 scoreboard = client.field_1687.method_8428();

        // Uses the same naming as ColorUtil with the "wcc_" prefix, so one client team exists per
        // dimension and later passes reuse it.
        String teamName = TEAM_PREFIX + crc32Hex(dim.toString());
        class_268 team = scoreboard.method_1153(teamName);
        if (team == null) {
            try {
                team = scoreboard.method_1171(teamName);
            } catch (IllegalArgumentException e) {
                return;
            }
        }

        // Set team and color (safe parsing)
        try {
            team.method_1141(colorEnum);
        } catch (IllegalArgumentException e) {
            // Defensive fallback (shouldn't happen after parsing, but keep it safe)
            team.method_1141(class_124.field_1068);
        }

        // Every listed player goes into the team for the client's own dimension, not their own, so
        // all of them show the local dimension's color. This repeats on each pass, which re-adds
        // anyone moved out in between.
        for (class_1657 p : client.field_1687.method_18456()) {
            String entry = p.method_5477().getString();

            try {
                scoreboard.method_1195(entry);
            } catch (Exception ignored) {
                // Player might not have a team yet
            }

            // Add player to dimension team
            scoreboard.method_1172(entry, team);
        }
    }

    private static String colorFromConfig(class_2960 dim) {
        if (dim.equals(class_1937.field_25179.method_29177())) return WorldsColorsConfig.CONFIG.overworld;
        if (dim.equals(class_1937.field_25180.method_29177())) return WorldsColorsConfig.CONFIG.nether;
        if (dim.equals(class_1937.field_25181.method_29177())) return WorldsColorsConfig.CONFIG.end;
        return null;
    }

    private static class_124 parseFormattingColor(String configuredColor) {
        try {
            class_124 f = class_124.valueOf(configuredColor.toUpperCase(Locale.ROOT));
            return f.method_543() ? f : class_124.field_1068;
        } catch (Exception ignored) {
            return class_124.field_1068;
        }
    }

    private static String crc32Hex(String input) {
        CRC32 crc = new CRC32();
        crc.update(input.getBytes(StandardCharsets.UTF_8));
        return String.format(Locale.ROOT, "%08x", crc.getValue());
    }
}
