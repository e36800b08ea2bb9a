// Stand-in for Minecraft's ServerWorld: a world of the server.
package net.minecraft;

import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey) {
        super(registryKey);
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    // getPlayers: the players online in this world
    public List<class_3222> method_18456() {
        return server.method_3760().method_14571().stream().filter(p -> p.method_51469() == this).toList();
    }
}
