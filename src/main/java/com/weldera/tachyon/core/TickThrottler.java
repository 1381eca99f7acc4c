package com.weldera.tachyon.core;

import com.weldera.tachyon.config.TachyonConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_243;

/**
 * Reduces how often far-away entities are ticked on the client and on the
 * server.
 */
public final class TickThrottler {
    /**
     * The tick counters only ever grow and set the modulo phase. The skipped counts reset every
     * tick, so they report the current tick only.
     */
    private static long clientTick;
    private static long serverTick;

    private static int skippedClient;
    private static int skippedServer;

    private TickThrottler() {}

    public static void clientTick() {
        clientTick++;
        skippedClient = 0;
    }

    public static void serverTick() {
        serverTick++;
        skippedServer = 0;
    }

    public static int skippedClient() {
        return skippedClient;
    }

    public static int skippedServer() {
        return skippedServer;
    }

    /**
     * Returns {@code true} if the entity's CLIENT-side tick should be skipped
     * this tick.
     */
    public static boolean skipClient(class_1297 entity, class_243 viewer) {
        TachyonConfig c = TachyonConfig.get();
        if (!c.enabled || !c.clientEntityTickThrottle || viewer == null) return false;
        if (!eligible(entity, c)) return false;

        double distSq = entity.method_5707(viewer);
        int skip = 0;
        // The very-far test comes first, so it wins when both thresholds are passed. Within
        // full-rate distance, skip stays 0.
        if (distSq > c.clientTickVeryFarDistance * c.clientTickVeryFarDistance) {
            skip = c.clientTickSkipVeryFar;
        } else if (distSq > c.clientTickFullRateDistance * c.clientTickFullRateDistance) {
            skip = c.clientTickSkipFar;
        }
        // A skip of 0 or 1 means the entity ticks every time. This also keeps the modulo below
        // from dividing by zero.
        if (skip <= 1) return false;

        // Offset by entity id so not every far entity ticks the same frame.
        boolean skipped = ((clientTick + entity.method_5628()) % skip) != 0L;
        if (skipped) skippedClient++;
        return skipped;
    }

    /**
     * Returns {@code true} if the entity's SERVER-side tick should be skipped
     * this tick. Entities within the full-rate distance of the nearest player
     * are always ticked.
     */
    public static boolean skipServer(class_1297 entity, class_243 nearestPlayer) {
        TachyonConfig c = TachyonConfig.get();
        if (!c.enabled || !c.serverEntityTickThrottle || nearestPlayer == null) return false;
        if (!eligible(entity, c)) return false;

        double distSq = entity.method_5707(nearestPlayer);
        if (distSq <= c.serverTickFullRateDistance * c.serverTickFullRateDistance) return false;

        int skip = c.serverTickSkipFar;
        if (skip <= 1) return false;

        boolean skipped = ((serverTick + entity.method_5628()) % skip) != 0L;
        if (skipped) skippedServer++;
        return skipped;
    }

    /** Common safety filter shared by client/server throttlers. */
    private static boolean eligible(class_1297 entity, TachyonConfig c) {
        // These checks run in order. An entity for which method_5765 is true is never throttled,
        // whatever the item or orb settings say.
        if (entity instanceof class_1657 && c.neverThrottlePlayers) return false;
        if (c.neverThrottleVehicles && entity.method_5782()) return false;
        if (entity.method_5765()) return false;
        if (entity instanceof class_1542) return c.throttleItemEntities;
        if (entity instanceof class_1303) return c.throttleXpOrbs;
        // Everything else is eligible.
        return true;
    }
}
