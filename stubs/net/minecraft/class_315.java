// Stand-in for Minecraft's game options (intermediary class_315): the options the mod reads and sets.
package net.minecraft;

/**
 * Starts from fixed defaults, where Minecraft's GameOptions also loads saved values from
 * options.txt.
 */
public class class_315 {
    private final class_7172<Integer> viewDistance = new class_7172<>(12);
    private final class_7172<Double> entityDistance = new class_7172<>(1.0);
    private final class_7172<class_4063> clouds = new class_7172<>(class_4063.field_18164);
    private final class_7172<Boolean> entityShadows = new class_7172<>(true);
    private final class_7172<class_4066> particles = new class_7172<>(class_4066.field_18197);
    private final class_7172<Integer> maxFps = new class_7172<>(120);
    private final class_7172<Boolean> vsync = new class_7172<>(true);

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    public class_7172<Double> method_42517() {
        return entityDistance;
    }

    public class_7172<class_4063> method_42528() {
        return clouds;
    }

    public class_7172<Boolean> method_42435() {
        return entityShadows;
    }

    public class_7172<class_4066> method_42475() {
        return particles;
    }

    public class_7172<Integer> method_42524() {
        return maxFps;
    }

    public class_7172<Boolean> method_42433() {
        return vsync;
    }
}
