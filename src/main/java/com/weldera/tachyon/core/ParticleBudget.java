package com.weldera.tachyon.core;

import com.weldera.tachyon.config.TachyonConfig;

import net.minecraft.class_310;

/**
 * Caps the number of particles added per tick and culls particles that are too
 * far away or thinned out by the skip setting.
 */
public final class ParticleBudget {
    /**
     * admittedThisTick counts particles admitted since the last tick() call. rejected keeps growing
     * until resetStats(), so it can span many ticks.
     */
    private static int admittedThisTick;
    private static int rejected;
    private static int skipCounter;

    private ParticleBudget() {}

    /** Reset the per-tick admitted counter. Called at the head of ParticleManager#tick. */
    public static void tick() {
        admittedThisTick = 0;
    }

    /** Reset the rejected counter. */
    public static void resetStats() {
        rejected = 0;
    }

    public static int rejected() {
        return rejected;
    }

    /**
     * @return {@code true} if the particle should be rejected (not added to the manager).
     */
    public static boolean reject(double x, double y, double z) {
        TachyonConfig c = TachyonConfig.get();
        if (!c.enabled || !c.particleOptimization) return false;

        // The budget check runs first, so once the budget is full, rejections do not advance the
        // skip counter.
        if (admittedThisTick >= c.maxParticles) {
            rejected++;
            return true;
        }

        // skipCounter is never reset, so the skip pattern carries across ticks. With
        // particleSkipEveryN = 2, only calls 3, 6, 9... pass.
        if (c.particleSkipEveryN > 0) {
            skipCounter++;
            if (skipCounter % (c.particleSkipEveryN + 1) != 0) {
                rejected++;
                return true;
            }
        }

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null && c.particleMaxDistance > 0.0D) {
            double dx = mc.field_1724.method_23317() - x;
            double dy = mc.field_1724.method_23318() - y;
            double dz = mc.field_1724.method_23321() - z;
            double distSq = dx * dx + dy * dy + dz * dz;
            double limit = c.particleMaxDistance;
            if (c.particleDistanceScaling) {
                // As the budget fills, shrink the allowed distance (down to half).
                double load = (double) admittedThisTick / Math.max(1, c.maxParticles);
                // Example: maxParticles 1000, admittedThisTick 500 and distance 32 give load 0.5 and
                // limit 24.
                limit = limit * (1.0D - 0.5D * load);
            }
            if (distSq > limit * limit) {
                rejected++;
                return true;
            }
        }

        // Only accepted particles count toward the budget.
        admittedThisTick++;
        return false;
    }
}
