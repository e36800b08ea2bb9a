// Stand-in for Minecraft's Team: a named scoreboard team with a colour.
package net.minecraft;

public class class_268 {
    private final String name;
    private class_124 color = class_124.RESET;

    public class_268(String name) {
        this.name = name;
    }

    public void method_1141(class_124 color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return name + "/" + color;
    }
}
