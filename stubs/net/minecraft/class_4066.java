// Stand-in for Minecraft's particle mode (intermediary class_4066): all and minimal.
package net.minecraft;

public enum class_4066 {
    field_18197,
    field_18199
}
