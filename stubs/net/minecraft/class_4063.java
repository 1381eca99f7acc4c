// Stand-in for Minecraft's cloud mode (intermediary class_4063): off and fancy.
package net.minecraft;

public enum class_4063 {
    field_18162,
    field_18164
}
