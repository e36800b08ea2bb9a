// Stand-in for Minecraft's single-player game as Fabric Loader starts it: loads the entrypoints
// of fabric.mod.json, runs an integrated server and a client, and plays the lines typed on stdin.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

public class Main {
    private static final MinecraftServer server = new MinecraftServer();
    private static final List<class_3222> players = server.method_3760().method_14571();
    private static final Map<class_2960, class_3218> worlds = new HashMap<>();
    private static final class_310 client = new class_310();
    private static final class_269 clientScoreboard = new class_269();

    public static void main(String[] args) {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        world("overworld");
        world("the_nether");
        world("the_end");
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Passes null registry access, where Fabric API hands listeners a real one.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.INTEGRATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "join" -> {
                        class_3222 player = new class_3222(words[1], world(words[2]));
                        players.add(player);
                        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
                    }
                    case "move" -> {
                        class_3222 player = player(words[1]);
                        class_3218 origin = player.method_51469();
                        player.setServerWorld(world(words[2]));
                        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, origin, player.method_51469());
                    }
                    case "respawn" -> {
                        class_3222 player = player(words[1]);
                        class_3222 respawned = new class_3222(words[1], world(words[2]));
                        players.set(players.indexOf(player), respawned);
                        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, respawned, false);
                    }
                    case "run" -> dispatcher.execute(words[2], new class_2168(server, Integer.parseInt(words[1]), System.out::println));
                    case "client" -> {
                        class_3218 world = world(words[1]);
                        // The player list is copied now and not updated later, unlike Minecraft's
                        // client world, which tracks players as they come and go.
                        client.field_1687 = new class_638(world.method_27983(), world.method_18456(), clientScoreboard);
                    }
                    case "tick" -> {
                        // Only client ticks run; nothing here ticks the server.
                        for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                        }
                    }
                    case "teams" -> players.forEach(p -> System.out.println(p.method_5477().getString() + " "
                            + p.method_51469().method_27983().method_29177() + " server=" + team(server.method_3845(), p)
                            + " client=" + team(clientScoreboard, p)));
                    default -> throw new IllegalArgumentException();
                }
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
                System.out.println("usage: join|move|respawn NAME DIM, run LEVEL COMMAND, client DIM, tick N, teams");
            }
        }
    }

    // made when first named
    private static class_3218 world(String dim) {
        return worlds.computeIfAbsent(class_2960.parse(dim), id -> new class_3218(server, new class_5321<>(id)));
    }

    private static class_3222 player(String name) {
        return players.stream().filter(p -> p.method_5477().getString().equals(name)).findFirst().orElseThrow(IllegalArgumentException::new);
    }

    private static String team(class_269 scoreboard, class_3222 player) {
        return Objects.toString(scoreboard.getEntryTeam(player.method_5477().getString()), "none");
    }
}
