// Stand-in for Minecraft's entity render dispatcher (intermediary class_898): everything is in view.
package net.minecraft;

public class class_898 {
    public boolean method_3950(class_1297 entity, class_4604 frustum, double x, double y, double z) {
        return true;
    }
}
