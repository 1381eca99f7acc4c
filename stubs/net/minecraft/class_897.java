// Stand-in for Minecraft's entity renderer (intermediary class_897): a label always shows, the
// shadow radius comes from the render state.
package net.minecraft;

public class class_897 {
    public boolean method_3921(class_1297 entity, double distanceSq) {
        return true;
    }

    public float method_55831(class_10017 state) {
        return state.shadowRadius;
    }
}
