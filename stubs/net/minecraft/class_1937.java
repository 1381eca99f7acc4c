// Stand-in for Minecraft's world (intermediary class_1937): its entities and a set of solid block
// positions; a raycast is a block hit when the ray meets one of them, else a miss.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    private final Set<List<Integer>> solid = new HashSet<>();

    public void setSolid(int x, int y, int z) {
        solid.add(List.of(x, y, z));
    }

    public class_239 method_17742(class_3959 context) {
        class_243 from = context.from;
        class_243 to = context.to;
        double dx = to.field_1352 - from.field_1352;
        double dy = to.field_1351 - from.field_1351;
        double dz = to.field_1350 - from.field_1350;
        // Samples the ray every 0.05 blocks at most.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) / 0.05);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            List<Integer> block = List.of((int) Math.floor(from.field_1352 + dx * t),
                (int) Math.floor(from.field_1351 + dy * t), (int) Math.floor(from.field_1350 + dz * t));
            if (solid.contains(block)) {
                return new class_239(class_239.class_240.field_1332);
            }
        }
        return new class_239(class_239.class_240.field_1333);
    }
}
