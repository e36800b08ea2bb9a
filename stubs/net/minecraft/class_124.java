// Stand-in for Minecraft's Formatting: the 16 chat colours, the modifiers and RESET.
package net.minecraft;

public enum class_124 {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
    DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE,
    OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

    public static final class_124 field_1068 = WHITE;

    // isColor
    public boolean method_543() {
        return ordinal() <= WHITE.ordinal();
    }
}
