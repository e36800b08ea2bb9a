// Stand-in for Minecraft's MinecraftClient: the client and the world it is in.
package net.minecraft;

public class class_310 {
    // world: null between worlds
    public class_638 field_1687;
}
