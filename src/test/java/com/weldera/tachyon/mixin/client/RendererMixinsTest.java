/*
 * Tests three renderer changes through the host: the value it records as limiterFps, name tag
 * visibility through method_3921 given a squared distance, and shadow strength through
 * method_55831, which reads a squared distance from class_10017. Each test starts from defaults.
 * Limits are checked one block on each side of 24, passed as squares: 23 * 23 = 529 and 25 * 25 =
 * 625.
 */
package com.weldera.tachyon.mixin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weldera.tachyon.Game;
import com.weldera.tachyon.config.TachyonConfig;

import java.io.IOException;

import net.minecraft.class_10017;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_638;
import net.minecraft.class_897;
import net.minecraft.class_922;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The inactivity limiter, name tags and shadows through the woven renderers. */
class RendererMixinsTest {
    private TachyonConfig config;

    @BeforeEach
    void defaults() throws IOException {
        config = Game.defaults();
    }

    @Test
    void inactivityLimiterIsUnlimitedWhileUnlockFramerate() {
        Main.frame();
        // With unlockFramerate on, the limiter value is Integer.MAX_VALUE; with it off, the value
        // is 10.
        assertEquals(Integer.MAX_VALUE, Main.limiterFps);
        config.unlockFramerate = false;
        Main.frame();
        assertEquals(10, Main.limiterFps);
    }

    @Test
    void hostShowsLabelsAndShadowsWithin24Blocks() {
        Main.tick();
        Main.frame();
        assertEquals(4, Main.labels);
        assertEquals(4, Main.shadows);
    }

    @Test
    void nameTagsHidePastTheirDistanceAndBehindWalls() {
        class_638 world = new class_638();
        // Behind the host's wall at x = 20, as seen by the local player.
        class_1309 mob = new class_1309(world, 22, 0, 0);
        class_1542 item = new class_1542(world, 22, 0, 0);
        class_922 living = new class_922();
        class_897 generic = new class_897();
        // 529 lies within the 24-block limit and 625 past it, and the living and the generic
        // renderers apply the same limit.
        assertTrue(living.method_3921(mob, 23 * 23));
        assertTrue(generic.method_3921(item, 23 * 23));
        assertFalse(living.method_3921(mob, 25 * 25));
        assertFalse(generic.method_3921(item, 25 * 25));

        config.hideNameTagsThroughWalls = true;
        // Through-wall hiding removes the walled mob's and item's tags even within range; a mob at
        // z 22 is not behind the x = 20 wall and keeps its tag.
        assertFalse(living.method_3921(mob, 23 * 23));
        assertFalse(generic.method_3921(item, 23 * 23));
        assertTrue(living.method_3921(new class_1309(world, 0, 0, 22), 22 * 22));
        config.nameTagCulling = false;
        // With nameTagCulling off, the mob's tag shows past 24 blocks even though through-wall
        // hiding is still on.
        assertTrue(living.method_3921(mob, 25 * 25));
    }

    @Test
    void shadowsVanishPastShadowMaxDistance() {
        class_897 renderer = new class_897();
        class_10017 state = new class_10017();
        // Past 24 blocks the strength drops from 0.5 to 0, and turning cullEntityShadows off
        // brings 0.5 back.
        state.field_53332 = 23 * 23;
        assertEquals(0.5F, renderer.method_55831(state));
        state.field_53332 = 25 * 25;
        assertEquals(0F, renderer.method_55831(state));
        config.cullEntityShadows = false;
        assertEquals(0.5F, renderer.method_55831(state));
    }
}
