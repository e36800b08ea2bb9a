/*
 * Registers a "worldscolors reload" command, gated by method_9259(4). It rereads the config file
 * and then reapplies colors, through ColorUtil, to every player in the method_14571 list.
 */
package org.evravo.worldscolors;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class WorldsColorsCommands {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("worldscolors")
                        .requires(src -> src.method_9259(4))
                        .then(class_2170.method_9247("reload")
                                .executes(ctx -> {
                                    // Must run before the loop so that updatePlayerColor reads the
                                    // freshly loaded CONFIG values.
                                    WorldsColorsConfig.reload();
                                    // iterate over all players and update color
                                    ctx.getSource().method_9211().method_3760().method_14571()
                                            .forEach(ColorUtil::updatePlayerColor);

                                    ctx.getSource().method_9226(() -> class_2561.method_43470("§a[WorldsColors] Config reloaded"), true);
                                    // Returns 1 as the command's success result.
                                    return 1;
                                })
                        )
        );
    }
}
