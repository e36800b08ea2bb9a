// Stand-in for Minecraft's MinecraftServer: one scoreboard and one player list for all its worlds.
package net.minecraft.server;

import net.minecraft.class_269;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_269 scoreboard = new class_269();
    private final class_3324 playerManager = new class_3324();

    public class_269 method_3845() {
        return scoreboard;
    }

    public class_3324 method_3760() {
        return playerManager;
    }
}
