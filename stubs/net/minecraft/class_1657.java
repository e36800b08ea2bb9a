// Stand-in for Minecraft's PlayerEntity: a player known by name.
package net.minecraft;

public class class_1657 {
    private final class_2561 name;

    public class_1657(String name) {
        this.name = class_2561.method_43470(name);
    }

    public class_2561 method_5477() {
        return name;
    }
}
