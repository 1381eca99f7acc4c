// Stand-in for Minecraft's inactivity fps limiter (intermediary class_9919): its own limit.
package net.minecraft;

public class class_9919 {
    public int limit = 10;

    public int method_61937() {
        return limit;
    }
}
