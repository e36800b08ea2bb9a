/*
 * Checks the mod by firing Fabric events by hand: the main and client entrypoints from
 * fabric.mod.json run once, then tests raise join, world-change, respawn, server-start or
 * client-tick events and read a player name's team as "team/COLOUR" or "none". The config file is
 * removed before start so the mod writes its default, which is kept for comparison. After each
 * test the file is removed again and the config reloaded. Commands go through one dispatcher that
 * the registration callback fills once.
 */
package org.evravo.worldscolors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

class WorldsColorsTest {
    /**
     * The file the entrypoints write at start; the stub loader puts it under the working
     * directory.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("worldscolors/colors.json");
    private static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();
    private static final class_310 CLIENT = new class_310();
    private static String writtenAtStart;

    /**
     * JUnit makes a new test instance per method by default, so each test starts with an empty
     * scoreboard and player list.
     */
    private final MinecraftServer server = new MinecraftServer();

    @BeforeAll
    static void startGame() throws Exception {
        // With no file present the entrypoints write the default, which is read right after they
        // run; reading before them would throw NoSuchFileException.
        Files.deleteIfExists(FILE);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        writtenAtStart = Files.readString(FILE);
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null, null);
    }

    @AfterEach
    void restoreDefaultConfig() throws Exception {
        // Files.delete throws if the file is missing; the reload then sees no file, so the next
        // test does not inherit the JSON this test wrote.
        Files.delete(FILE);
        WorldsColorsConfig.reload();
    }

    /**
     * The player is on the list before JOIN fires, so a listener that finds players through the
     * list or through their world sees this one; the packet sender is null.
     */
    private class_3222 join(String name, class_5321<class_1937> dim) {
        class_3222 player = new class_3222(name, new class_3218(server, dim));
        server.method_3760().method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
        return player;
    }

    private void move(class_3222 player, class_5321<class_1937> dim) {
        // Read before setServerWorld, since afterwards the getter returns the new world and origin
        // would equal destination.
        class_3218 origin = player.method_51469();
        player.setServerWorld(new class_3218(server, dim));
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, origin, player.method_51469());
    }

    private static String team(class_269 scoreboard, String entry) {
        return Objects.toString(scoreboard.getEntryTeam(entry), "none");
    }

    private String team(String entry) {
        return team(server.method_3845(), entry);
    }

    /**
     * The file is written before the command so the reload reads it; each feedback message appends
     * its text, and a CommandSyntaxException from execute reaches the caller.
     */
    private String reload(int level, String json) throws Exception {
        Files.writeString(FILE, json);
        StringBuilder feedback = new StringBuilder();
        DISPATCHER.execute("worldscolors reload", new class_2168(server, level, feedback::append));
        return feedback.toString();
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
        }
    }

    @Test
    void startWritesDefaultConfig() {
        assertEquals("{\n  \"overworld\": \"GREEN\",\n  \"nether\": \"RED\",\n  \"end\": \"LIGHT_PURPLE\"\n}", writtenAtStart);
    }

    @Test
    void joinPutsPlayerInDimensionTeam() {
        join("Alex", class_1937.field_25180);
        // Team names depend only on the dimension: the nether is wc_84471e69 here and in the
        // server-start and reload tests.
        assertEquals("wc_84471e69/RED", team("Alex"));
    }

    @Test
    void changeOfWorldMovesPlayerToNewTeamOrNone() {
        class_3222 steve = join("Steve", class_1937.field_25179);
        move(steve, class_1937.field_25181);
        assertEquals("wc_a5950717/LIGHT_PURPLE", team("Steve"));
        // A dimension missing from the config clears the team rather than keeping the end one.
        move(steve, new class_5321<>(class_2960.parse("mymod:mining")));
        assertEquals("none", team("Steve"));
    }

    @Test
    void respawnColoursNewPlayer() {
        class_3222 old = join("Ed", class_1937.field_25181);
        // The new object is not on the player list; the team follows the name, so Ed lands in the
        // overworld team.
        class_3222 respawned = new class_3222("Ed", new class_3218(server, class_1937.field_25179));
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, respawned, false);
        assertEquals("wc_1f08b2ad/GREEN", team("Ed"));
    }

    @Test
    void serverStartColoursEveryoneOnTheList() {
        // Added without firing JOIN, so only the server-start listener can give Alex a team.
        server.method_3760().method_14571().add(new class_3222("Alex", new class_3218(server, class_1937.field_25180)));
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        assertEquals("wc_84471e69/RED", team("Alex"));
    }

    @Test
    void reloadNeedsLevelFourAndRecoloursWithNamesInAnyCase() throws Exception {
        join("Steve", class_1937.field_25179);
        join("Alex", class_1937.field_25180);
        join("Ed", class_1937.field_25181);
        // Lower-case aqua becomes AQUA; BOLD is a modifier and PINK no constant, and both yield
        // WHITE, as the asserts show.
        String json = "{\"overworld\": \"aqua\", \"nether\": \"BOLD\", \"end\": \"PINK\"}";
        // At level 3 the command is refused and Steve stays GREEN, so the new file has not been
        // applied.
        assertThrows(CommandSyntaxException.class, () -> reload(3, json));
        assertEquals("wc_1f08b2ad/GREEN", team("Steve"));

        assertEquals("§a[WorldsColors] Config reloaded", reload(4, json));
        assertEquals("wc_1f08b2ad/AQUA", team("Steve"));
        assertEquals("wc_84471e69/WHITE", team("Alex"));
        assertEquals("wc_a5950717/WHITE", team("Ed"));
    }

    @Test
    void blankKeyTakesDefault() throws Exception {
        join("Alex", class_1937.field_25180);
        reload(4, "{\"nether\": \"  \"}");
        assertEquals("wc_84471e69/RED", team("Alex"));
    }

    @Test
    void brokenJsonIsBackedUpAndReplacedByDefault() throws Exception {
        // System.nanoTime makes the broken text differ between runs, so a backup left by an
        // earlier run cannot match it.
        String broken = "{\"overworld\": " + System.nanoTime();
        reload(4, broken);
        // The last name in sorted order is taken as this run's backup.
        String[] backups = FILE.getParent().toFile().list((dir, name) -> name.matches("colors\\.broken-invalid-json-\\d+\\.json"));
        Arrays.sort(backups);
        assertEquals(broken, Files.readString(FILE.resolveSibling(backups[backups.length - 1])));
        assertEquals(writtenAtStart, Files.readString(FILE));
    }

    @Test
    void clientRefreshesOnTwentiethTickInListedDimensionOnly() {
        // These ticks run while the client has no world; with the 19 and 1 below, the first
        // refresh lands on tick 40 overall, which is also the 20th with a world.
        tick(20);
        class_269 clientScoreboard = new class_269();
        CLIENT.field_1687 = new class_638(class_1937.field_25180, List.of(new class_1657("Alex")), clientScoreboard);
        tick(19);
        assertEquals("none", team(clientScoreboard, "Alex"));
        tick(1);
        assertEquals("wcc_84471e69/RED", team(clientScoreboard, "Alex"));

        // In a dimension not in the config the client keeps the existing team, unlike the server,
        // which clears it.
        CLIENT.field_1687 = new class_638(new class_5321<>(class_2960.parse("mymod:mining")), List.of(new class_1657("Alex")), clientScoreboard);
        tick(20);
        assertEquals("wcc_84471e69/RED", team(clientScoreboard, "Alex"));
    }
}
