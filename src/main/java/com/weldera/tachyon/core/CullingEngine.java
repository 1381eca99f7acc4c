/*
 * Decides per entity and per frame whether to skip rendering it, first by a per-type distance
 * limit and then by casting rays from the camera to sample points on the entity's box.
 * onClientTick advances a tick counter that stamps cached occlusion results, so an expensive ray
 * test is reused for several ticks, and beginFrame zeroes the counters that culled, tested and
 * occluded report for the current frame. All state is static and shared, so calls are expected
 * from one thread.
 */
package com.weldera.tachyon.core;

import com.weldera.tachyon.config.TachyonConfig;

import it.unimi.dsi.fastutil.ints.Int2LongOpenHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3959;

public final class CullingEngine {

    // Per entity id: low 32 bits hold the tick of the last check, HIDDEN_BIT holds its result.
    private static final Int2LongOpenHashMap CACHE = new Int2LongOpenHashMap();
    /**
     * Bit 62 keeps the flag clear of the 32-bit stamp and of the sign bit, so no stored value can
     * equal the Long.MIN_VALUE used as "absent".
     */
    private static final long HIDDEN_BIT = 1L << 62;

    private static long tick;
    private static int culledThisFrame;
    private static int testedThisFrame;
    private static int occlusionHidden;

    private CullingEngine() {
    }

    public static void onClientTick() {
        tick++;
        // Every 512 ticks, (tick & 511) == 0, the whole cache is dropped if it has grown past 4096
        // entries, which clears out entries for entities no longer seen.
        if ((tick & 511) == 0 && CACHE.size() > 4096) {
            CACHE.clear();
        }
    }

    public static void beginFrame() {
        culledThisFrame = 0;
        testedThisFrame = 0;
        occlusionHidden = 0;
    }

    public static int culled() {
        return culledThisFrame;
    }

    public static int tested() {
        return testedThisFrame;
    }

    public static int occluded() {
        return occlusionHidden;
    }

    /**
     * The camera position is passed in instead of read here, so one frame's tests all use the same
     * point.
     */
    public static boolean shouldCull(class_1297 entity, double camX, double camY, double camZ) {
        TachyonConfig config = TachyonConfig.get();
        // Returns before testedThisFrame is incremented, so a disabled engine reports zero tested.
        if (!config.enabled || !config.entityCulling) {
            return false;
        }
        testedThisFrame++;

        // This return comes before the distance check, so these entities are never culled by
        // distance either.
        if (entity.method_31747() && config.occlusionSkipForPlayers) {
            return false;
        }

        // Compared with limit squared, avoiding a square root; for example, an item at squared
        // distance 1700 against a limit of 40 (1600) is culled.
        double distSq = entity.method_5649(camX, camY, camZ);

        // Distance culling runs first because it is cheap, and an entity culled here never costs a
        // ray test.
        if (config.entityDistanceCulling) {
            double limit = maxDistanceFor(entity, config);
            if (distSq > limit * limit) {
                culledThisFrame++;
                return true;
            }
        }

        // Entities inside occlusionMinDistance are never ray-tested; with 12.0 that means a
        // squared distance of 144 or less.
        if (config.occlusionCulling && distSq > config.occlusionMinDistance * config.occlusionMinDistance) {
            if (config.occlusionSkipForGlowing && entity.method_5851()) {
                return false;
            }
            if (isOccluded(entity, camX, camY, camZ, config)) {
                culledThisFrame++;
                occlusionHidden++;
                return true;
            }
        }

        return false;
    }

    /**
     * The first matching instanceof wins, and any other entity type falls back to
     * entityMaxRenderDistance.
     */
    private static double maxDistanceFor(class_1297 entity, TachyonConfig config) {
        if (entity instanceof class_1542) {
            return config.itemEntityMaxRenderDistance;
        }
        if (entity instanceof class_1303) {
            return config.xpOrbMaxRenderDistance;
        }
        if (entity instanceof class_1531) {
            return config.armorStandMaxRenderDistance;
        }
        if (entity instanceof class_1676) {
            return config.projectileMaxRenderDistance;
        }
        return config.entityMaxRenderDistance;
    }

    private static boolean isOccluded(class_1297 entity, double camX, double camY, double camZ, TachyonConfig config) {
        int id = entity.method_5628();
        // Long.MIN_VALUE marks "no entry", which is safe because every stored value has its top
        // bit clear.
        long cached = CACHE.getOrDefault(id, Long.MIN_VALUE);
        if (cached != Long.MIN_VALUE) {
            long stamp = cached & 0xFFFFFFFFL;
            // With an interval of 4 and a stamp of 100, the cached result is reused for ticks 100
            // to 103 and recomputed at 104.
            if (tick - stamp < config.occlusionCheckIntervalTicks) {
                return (cached & HIDDEN_BIT) != 0;
            }
        }

        boolean hidden = computeOcclusion(entity, camX, camY, camZ, config);
        // Only the low 32 bits of tick are stored, next to the hidden flag.
        long value = (tick & 0xFFFFFFFFL) | (hidden ? HIDDEN_BIT : 0L);
        CACHE.put(id, value);
        return hidden;
    }

    private static boolean computeOcclusion(class_1297 entity, double camX, double camY, double camZ, TachyonConfig config) {
        class_310 mc = class_310.method_1551();
        class_1937 world = entity.method_73183();
        // Without a world or field_1724 the entity counts as visible, and that result is still
        // cached like a real one.
        if (world == null || mc.field_1724 == null) {
            return false;
        }

        class_243 from = new class_243(camX, camY, camZ);
        class_238 box = entity.method_5829();
        // Rays are clamped to 1..8, matching the eight distinct sample points samplePoint can
        // return.
        int rays = Math.max(1, Math.min(8, config.occlusionRaysPerEntity));
        for (int i = 0; i < rays; i++) {
            class_243 target = samplePoint(box, i, rays);
            class_3959 context = new class_3959(from, target,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    mc.field_1724);
            // A single ray whose result type is field_1333 is enough to call the entity visible,
            // so hidden needs every ray to fail that test.
            if (world.method_17742(context).method_17783() == class_239.class_240.field_1333) {
                return false;
            }
        }
        return true;
    }

    /**
     * The rays parameter is not used; the index alone picks the point, so three rays sample cases
     * 0, 1 and 2.
     */
    private static class_243 samplePoint(class_238 box, int index, int rays) {
        double cx = (box.field_1323 + box.field_1320) * 0.5;
        double cz = (box.field_1321 + box.field_1324) * 0.5;
        // Cases 1 to 6 shift 0.05 off a box face so the ray ends inside the box rather than
        // exactly on its edge, and index 7 falls to default.
        return switch (index % 8) {
            case 0 -> new class_243(cx, (box.field_1322 + box.field_1325) * 0.5, cz);
            case 1 -> new class_243(cx, box.field_1325 - 0.05, cz);
            case 2 -> new class_243(cx, box.field_1322 + 0.05, cz);
            case 3 -> new class_243(box.field_1323, box.field_1325 - 0.05, box.field_1321);
            case 4 -> new class_243(box.field_1320, box.field_1325 - 0.05, box.field_1324);
            case 5 -> new class_243(box.field_1323, box.field_1322 + 0.05, box.field_1324);
            case 6 -> new class_243(box.field_1320, box.field_1322 + 0.05, box.field_1321);
            default -> new class_243(cx, box.field_1325, cz);
        };
    }

    /**
     * Clears only cached occlusion results; the tick counter and frame counters keep their values.
     */
    public static void reset() {
        CACHE.clear();
    }
}
