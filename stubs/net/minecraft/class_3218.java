// Stand-in for Minecraft's server world (intermediary class_3218).
package net.minecraft;

public class class_3218 extends class_1937 {
    public void method_18762(class_1297 entity) {
        entity.age++;
    }

    /** The nearest player within maxDistance of the entity, or null. */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 nearest = null;
        double best = maxDistance * maxDistance;
        for (class_1297 other : entities) {
            double distSq = other.method_5649(entity.x, entity.y, entity.z);
            if (other instanceof class_1657 player && distSq <= best) {
                nearest = player;
                best = distSq;
            }
        }
        return nearest;
    }
}
