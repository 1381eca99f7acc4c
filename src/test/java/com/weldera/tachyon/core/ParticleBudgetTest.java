/*
 * Tests particle limiting by adding class_703 particles through the host's shared class_702 and
 * counting how many the list gains. Calling method_3057 between phases lets the budget admit
 * particles again.
 */
package com.weldera.tachyon.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.weldera.tachyon.Game;
import com.weldera.tachyon.config.TachyonConfig;

import java.io.IOException;

import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Particle additions through the woven particle manager. */
class ParticleBudgetTest {
    private TachyonConfig config;
    private final class_702 manager = Main.PARTICLES;

    @BeforeEach
    void defaults() throws IOException {
        config = Game.defaults();
    }

    /**
     * Returns how many of count particles at the given x the manager actually kept.
     */
    private int add(int count, double x) {
        int before = manager.particles.size();
        for (int i = 0; i < count; i++) {
            manager.method_3058(new class_703(x, 1, 0));
        }
        return manager.particles.size() - before;
    }

    @Test
    void hostKeepsParticlesWithinTheDistance() {
        Main.tick();
        // 40 particles 0 to 78 blocks away; 24 are closer than 48.
        assertEquals(24, manager.particles.size());
    }

    @Test
    void budgetPerTickSkipPatternAndScaledDistance() {
        config.maxParticles = 3;
        manager.method_3057();
        assertEquals(3, add(5, 1));
        manager.method_3057();
        assertEquals(1, add(1, 1));

        config.maxParticles = 4000;
        config.particleSkipEveryN = 2;
        // With skip-every-2 and a large budget, only 2 of 6 adds are kept.
        assertEquals(2, add(6, 1));

        config.particleSkipEveryN = 0;
        config.maxParticles = 4;
        manager.method_3057();
        assertEquals(2, add(2, 1));
        // Half the budget is used, so the 48-block limit shrinks to 36.
        assertEquals(0, add(1, 40));
        assertEquals(1, add(1, 30));
        config.particleOptimization = false;
        // With optimization off, a particle at 100 is kept, well past the distance limit.
        assertEquals(1, add(1, 100));
    }
}
