// Stand-in for Minecraft's living entity renderer (intermediary class_922): its own label check
// replaces the generic one.
package net.minecraft;

public class class_922 extends class_897 {
    @Override
    public boolean method_3921(class_1297 entity, double distanceSq) {
        return method_4055((class_1309) entity, distanceSq);
    }

    public boolean method_4055(class_1309 entity, double distanceSq) {
        return true;
    }
}
