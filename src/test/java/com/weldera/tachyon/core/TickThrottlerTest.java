/*
 * Tests entity tick skipping by reading age, which each entity's tick raises, so a sum taken
 * before and after shows how many ticks were actually given. eightTicks calls a world's entity
 * tick method on each entity and fires END_CLIENT_TICK after each round; the host tests instead
 * run Main.tick eight times over the host's client and server entity lists. Each test starts from
 * defaults, which leave client throttling on and server throttling off.
 */
package com.weldera.tachyon.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.weldera.tachyon.Game;
import com.weldera.tachyon.config.TachyonConfig;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_638;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Entity ticks skipped through the woven client and server worlds. */
class TickThrottlerTest {
    private TachyonConfig config;

    @BeforeEach
    void defaults() throws IOException {
        config = Game.defaults();
    }

    /**
     * A difference of two sums is the total number of ticks the entities received in between.
     */
    private static int ages(List<class_1297> entities) {
        return entities.stream().mapToInt(entity -> entity.age).sum();
    }

    /** Ticks the entities eight times through a world's entity tick and returns their ages. */
    private static List<Integer> eightTicks(Consumer<class_1297> worldTick, class_1297... entities) {
        for (int tick = 0; tick < 8; tick++) {
            for (class_1297 entity : entities) {
                worldTick.accept(entity);
            }
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Main.CLIENT);
        }
        return Arrays.stream(entities).map(entity -> entity.age).toList();
    }

    @Test
    void hostTicksFarClientEntitiesLessOften() {
        List<class_1297> entities = Main.CLIENT.field_1687.entities;
        int before = ages(entities);
        for (int tick = 0; tick < 8; tick++) {
            Main.tick();
        }
        // Ten entities; the mob past 96 blocks ticks 2 of 8 times, the item past 32 ticks 4 of 8.
        assertEquals(70, ages(entities) - before);
    }

    @Test
    void clientSkipsByDistanceAndSparesPlayersVehiclesAndRiders() {
        class_638 world = new class_638();
        class_1309 far = new class_1309(world, 50, 0, 0);
        class_1309 veryFar = new class_1309(world, 100, 0, 0);
        class_1657 player = new class_1657(world, 100, 0, 0);
        class_1309 vehicle = new class_1309(world, 100, 0, 0);
        class_1309 rider = new class_1309(world, 100, 0, 0);
        vehicle.passenger = rider;
        rider.vehicle = vehicle;
        // Over eight rounds the mob at 50 gets 4 ticks and the mob at 100 gets 2, while the
        // player, the vehicle carrying a rider, and the rider all get all 8.
        assertEquals(List.of(4, 2, 8, 8, 8),
            eightTicks(Main.CLIENT.field_1687::method_18646, far, veryFar, player, vehicle, rider));

        class_1542 item = new class_1542(world, 50, 0, 0);
        class_1303 orb = new class_1303(world, 50, 0, 0);
        // With item throttling off, the item at 50 ticks every time while the orb is still halved;
        // orb throttling and then all client throttling are switched off in turn.
        config.throttleItemEntities = false;
        assertEquals(List.of(8, 4), eightTicks(world::method_18646, item, orb));
        config.throttleXpOrbs = false;
        assertEquals(List.of(8), eightTicks(world::method_18646, new class_1303(world, 50, 0, 0)));
        config.clientEntityTickThrottle = false;
        assertEquals(List.of(8), eightTicks(world::method_18646, new class_1309(world, 100, 0, 0)));
    }

    @Test
    void serverSkipsPastFullRateDistanceOfTheNearestPlayer() {
        List<class_1297> entities = Main.SERVER.entities;
        int before = ages(entities);
        for (int tick = 0; tick < 8; tick++) {
            Main.tick();
        }
        // With server throttling off by default, the four server entities each tick all eight
        // times: 4 × 8 = 32.
        assertEquals(32, ages(entities) - before);

        config.serverEntityTickThrottle = true;
        before = ages(entities);
        for (int tick = 0; tick < 8; tick++) {
            Main.tick();
        }
        // The player and the near mob every tick, the mob at 100 and the item at 60 every other.
        assertEquals(24, ages(entities) - before);

        class_3218 world = new class_3218();
        new class_1657(world, 0, 0, 0);
        // With a player at the origin, the mob at 40 keeps full rate, and the mobs at 100 along x
        // and at 200 along z both get 4 of 8.
        assertEquals(List.of(8, 4, 4), eightTicks(world::method_18762, new class_1309(world, 40, 0, 0),
            new class_1309(world, 100, 0, 0), new class_1309(world, 0, 0, 200)));
        class_3218 alone = new class_3218();
        new class_1657(alone, 600, 0, 0);
        // With the only player 600 blocks away, the mob at the origin still ticks all 8 times.
        assertEquals(List.of(8), eightTicks(alone::method_18762, new class_1309(alone, 0, 0, 0)));
    }
}
