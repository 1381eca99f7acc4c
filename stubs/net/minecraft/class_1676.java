// Stand-in for Minecraft's projectile (intermediary class_1676).
package net.minecraft;

public class class_1676 extends class_1297 {
    public class_1676(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }
}
