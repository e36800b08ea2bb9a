// Stand-in for Minecraft's ServerPlayerEntity: a player on the server, in one of its worlds.
package net.minecraft;

public class class_3222 extends class_1657 {
    private class_3218 world;

    public class_3222(String name, class_3218 world) {
        super(name);
        this.world = world;
    }

    public class_3218 method_51469() {
        return world;
    }

    public void setServerWorld(class_3218 world) {
        this.world = world;
    }
}
