// Stand-in for Minecraft's particle manager (intermediary class_702): keeps what is added until
// its next tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    public final List<class_703> particles = new ArrayList<>();

    public void method_3058(class_703 particle) {
        particles.add(particle);
    }

    public void method_3057() {
        particles.clear();
    }
}
