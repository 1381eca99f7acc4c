/*
 * Adjusts the game's video options in small steps to keep the measured frame rate near a
 * configured target. tick counts client ticks and, once per interval, reads FrameProfiler's
 * average frame rate, then lowers quality when it is more than 15% below target or raises it when
 * more than 25% above. Each check changes at most one option and stores a short description of
 * what it did, which lastAction returns for display.
 */
package com.weldera.tachyon.core;

import com.weldera.tachyon.config.TachyonConfig;

import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_4063;
import net.minecraft.class_4066;

public final class DynamicTuner {

    private static int tickCounter;
    /**
     * Holds the description of the most recent decision, for example "render mesafesi -> 11", and
     * stays "-" until the first check.
     */
    private static String lastAction = "-";

    private DynamicTuner() {
    }

    public static String lastAction() {
        return lastAction;
    }

    public static void tick(class_310 mc) {
        TachyonConfig config = TachyonConfig.get();
        if (!config.enabled || !config.dynamicTuning || mc.field_1687 == null) {
            return;
        }

        // The counter only advances while tuning is on and a world is loaded, so pausing the
        // feature does not bring the next check forward.
        tickCounter++;
        if (tickCounter < Math.max(20, config.dynamicAdjustIntervalTicks)) {
            return;
        }
        // Reset before the fps check, so a tick with no samples still waits a full interval before
        // trying again.
        tickCounter = 0;

        double fps = FrameProfiler.averageFps();
        // A value of 0 means FrameProfiler has no samples yet, so no change is made.
        if (fps <= 0) {
            return;
        }

        class_315 options = mc.field_1690;
        int target = Math.max(30, config.targetFps);

        // With target 120, a check below 102 fps downgrades, one above 150 upgrades, and anything
        // from 102 to 150 only records the current rate.
        if (fps < target * 0.85) {
            lastAction = downgrade(options, config, fps);
        } else if (fps > target * 1.25) {
            lastAction = upgrade(options, config, fps);
        } else {
            lastAction = String.format("dengede (%.0f fps)", fps);
        }
    }

    /**
     * Steps run in a fixed order and the first one that can still change anything returns, so
     * render distance drops to its minimum before entity distance, clouds, shadows or particles
     * are touched.
     */
    private static String downgrade(class_315 options, TachyonConfig config, double fps) {
        int renderDistance = options.method_42503().method_41753();
        if (renderDistance > config.dynamicMinRenderDistance) {
            options.method_42503().method_41748(renderDistance - 1);
            return "render mesafesi -> " + (renderDistance - 1);
        }

        if (config.dynamicAdjustsEntityDistance) {
            double entityDistance = options.method_42517().method_41753();
            if (entityDistance > config.dynamicEntityDistanceMin) {
                // Stepping by 0.1 with a floor at the minimum, 0.55 becomes 0.5 instead of 0.45.
                options.method_42517().method_41748(Math.max(config.dynamicEntityDistanceMin, entityDistance - 0.1));
                return "entity mesafesi dusuruldu";
            }
        }

        if (config.dynamicAdjustsClouds && options.method_42528().method_41753() != class_4063.field_18162) {
            options.method_42528().method_41748(class_4063.field_18162);
            return "bulutlar kapatildi";
        }

        if (config.dynamicAdjustsShadows && options.method_42435().method_41753()) {
            options.method_42435().method_41748(false);
            return "golgeler kapatildi";
        }

        if (config.dynamicAdjustsParticles && options.method_42475().method_41753() != class_4066.field_18199) {
            options.method_42475().method_41748(class_4066.field_18199);
            return "parcaciklar minimuma alindi";
        }

        return String.format("limit (%.0f fps)", fps);
    }

    /**
     * Upgrading only raises render distance and entity distance; clouds, shadows and particles
     * switched off by a downgrade are never switched back here.
     */
    private static String upgrade(class_315 options, TachyonConfig config, double fps) {
        int renderDistance = options.method_42503().method_41753();
        if (renderDistance < config.dynamicMaxRenderDistance) {
            options.method_42503().method_41748(renderDistance + 1);
            return "render mesafesi -> " + (renderDistance + 1);
        }

        if (config.dynamicAdjustsEntityDistance) {
            double entityDistance = options.method_42517().method_41753();
            if (entityDistance < config.dynamicEntityDistanceMax) {
                options.method_42517().method_41748(Math.min(config.dynamicEntityDistanceMax, entityDistance + 0.1));
                return "entity mesafesi arttirildi";
            }
        }

        return String.format("bos kapasite (%.0f fps)", fps);
    }
}
