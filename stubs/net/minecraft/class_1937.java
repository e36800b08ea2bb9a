// Stand-in for Minecraft's World: a dimension, known by its registry key.
package net.minecraft;

public abstract class class_1937 {
    /**
     * Unlike Minecraft's, keys here aren't interned, so equal ids differ.
     */
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.parse("overworld"));
    public static final class_5321<class_1937> field_25180 = new class_5321<>(class_2960.parse("the_nether"));
    public static final class_5321<class_1937> field_25181 = new class_5321<>(class_2960.parse("the_end"));

    private final class_5321<class_1937> registryKey;

    protected class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }
}
