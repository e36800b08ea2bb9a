/*
 * Server-side entry point: it loads the config and registers the reload command. It then hooks
 * player join, dimension change, respawn and server start, and each hook calls
 * ColorUtil.updatePlayerColor so the player's team follows their current dimension.
 */
package org.evravo.worldscolors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public class WorldsColorsMod implements ModInitializer {
    @Override
    public void onInitialize() {
        // Loaded before any hook is registered, so the first update already sees the file's values
        // rather than the defaults.
        WorldsColorsConfig.loadConfig(); // load config
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> WorldsColorsCommands.register(dispatcher)
        );

        // Update player color when player joins server
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ColorUtil.updatePlayerColor(handler.method_32311())
        );

        // Update player color when dimension changes
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) ->
                ColorUtil.updatePlayerColor(player)
        );

        // Colors newPlayer rather than original, so the team goes to the player object handed over
        // after respawn.
        ServerPlayerEvents.AFTER_RESPAWN.register((original, newPlayer, alive) ->
                ColorUtil.updatePlayerColor(newPlayer)
        );

        // Update the color of every player when the server starts
        ServerLifecycleEvents.SERVER_STARTED.register(server ->
                server.method_3760().method_14571().forEach(ColorUtil::updatePlayerColor)
        );
    }
}
