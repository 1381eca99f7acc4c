// Stand-in for Minecraft's living entity (intermediary class_1309): sight is a ray from eye to eye.
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_1309(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public boolean method_6057(class_1297 other) {
        class_243 from = new class_243(x, y + 1.6, z);
        class_243 to = new class_243(other.x, other.y + 1.6, other.z);
        class_3959 ray = new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this);
        return method_73183().method_17742(ray).method_17783() == class_239.class_240.field_1333;
    }
}
