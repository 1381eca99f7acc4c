// Stand-in for Minecraft's client world (intermediary class_638).
package net.minecraft;

public class class_638 extends class_1937 {
    public int method_18120() {
        return entities.size();
    }

    public void method_18646(class_1297 entity) {
        entity.age++;
    }
}
