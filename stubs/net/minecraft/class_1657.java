// Stand-in for Minecraft's player (intermediary class_1657).
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    @Override
    public boolean method_31747() {
        return true;
    }
}
