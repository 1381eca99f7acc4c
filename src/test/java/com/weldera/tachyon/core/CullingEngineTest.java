/*
 * Checks entity culling by calling method_3950 on a new class_898 from the point (0, 1.6, 0),
 * against entities in a fresh class_638 whose solid cells wall() fills. Distance limits depend on
 * the entity class. Occlusion results stay cached until enough host ticks pass, so the occlusion
 * test ticks the host before the wall takes effect. Each test starts from defaults.
 */
package com.weldera.tachyon.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weldera.tachyon.Game;
import com.weldera.tachyon.config.TachyonConfig;

import java.io.IOException;

import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_638;
import net.minecraft.class_898;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Entity culling through the woven shouldRender, seen from the host's camera. */
class CullingEngineTest {
    private TachyonConfig config;
    private final class_638 world = new class_638();

    @BeforeEach
    void defaults() throws IOException {
        config = Game.defaults();
    }

    /**
     * Each check uses a new dispatcher, so the cached occlusion result seen below is kept outside
     * the dispatcher instance.
     */
    private static boolean renders(class_1297 entity) {
        return new class_898().method_3950(entity, null, 0, 1.6, 0);
    }

    /**
     * Fills y 0 to 2 and z -1 to 1 at the given x.
     */
    private void wall(int x) {
        for (int y = 0; y < 3; y++) {
            for (int z = -1; z <= 1; z++) {
                world.setSolid(x, y, z);
            }
        }
    }

    @Test
    void hostSceneCullsFarAndWalledEntities() {
        Main.tick();
        Main.frame();
        assertEquals(6, Main.rendered);
    }

    @Test
    void distanceLimitsFollowTheEntityType() {
        // Each pair sits one block on either side of a limit: 39/41 for class_1542, 31/33 for
        // class_1303, 63/65 for class_1531, 71/73 for class_1676 and 95/97 for class_1309, while
        // class_1657 still renders at 500.
        assertTrue(renders(new class_1542(world, 39, 0, 0)));
        assertFalse(renders(new class_1542(world, 41, 0, 0)));
        assertTrue(renders(new class_1303(world, 31, 0, 0)));
        assertFalse(renders(new class_1303(world, 33, 0, 0)));
        assertTrue(renders(new class_1531(world, 63, 0, 0)));
        assertFalse(renders(new class_1531(world, 65, 0, 0)));
        assertTrue(renders(new class_1676(world, 71, 0, 0)));
        assertFalse(renders(new class_1676(world, 73, 0, 0)));
        class_1309 mob = new class_1309(world, 97, 0, 0);
        assertTrue(renders(new class_1309(world, 95, 0, 0)));
        assertFalse(renders(mob));
        assertTrue(renders(new class_1657(world, 500, 0, 0)));
        config.entityDistanceCulling = false;
        assertTrue(renders(mob));
    }

    @Test
    void occlusionHidesBehindBlocksUntilTheCacheRunsOut() {
        class_1309 mob = new class_1309(world, 30, 0, 0);
        class_1657 player = new class_1657(world, 30, 0, 1);
        class_1309 glowing = new class_1309(world, 30, 0, -1);
        glowing.glowing = true;
        assertTrue(renders(mob));
        wall(20);
        // The first visible result stays cached, so the wall is ignored for
        // occlusionCheckIntervalTicks - 1 ticks; the tick that reaches the interval forces a new
        // check, and that check finds the wall.
        for (int tick = 1; tick < config.occlusionCheckIntervalTicks; tick++) {
            Main.tick();
            assertTrue(renders(mob));
        }
        Main.tick();
        assertFalse(renders(mob));
        // The player behind the same wall still renders, and the glowing mob renders only while
        // occlusionSkipForGlowing is on.
        assertTrue(renders(player));
        assertTrue(renders(glowing));
        config.occlusionSkipForGlowing = false;
        assertFalse(renders(glowing));

        wall(5);
        // A new mob at 8, behind a wall at 5, still renders on its first check; turning
        // entityCulling off brings back the walled mob at 30.
        assertTrue(renders(new class_1309(world, 8, 0, 0)));
        config.entityCulling = false;
        assertTrue(renders(mob));
    }
}
