// Stand-in for Minecraft's CommandRegistryAccess, handed to command registration and not used.
package net.minecraft;

public interface class_7157 {
}
