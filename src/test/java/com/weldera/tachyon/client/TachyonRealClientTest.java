/*
 * Drives the client side through the host's Main.tick and Main.frame, covering the F6 key, the HUD
 * lines, periodic stat logging, the FPS unlock, the frame profiler and the dynamic tuner. Each
 * test starts from defaults through Game.defaults and keeps the returned config, whose fields it
 * then changes in memory without saving. frames() changes the host frame rate, so the after-each
 * hook puts it back to 60. Tuner and profiler results depend on which frames were fed before the
 * ticks, so those tests reset FrameProfiler first.
 */
package com.weldera.tachyon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weldera.tachyon.Game;
import com.weldera.tachyon.config.TachyonConfig;
import com.weldera.tachyon.core.DynamicTuner;
import com.weldera.tachyon.core.FrameProfiler;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** What the client entrypoint registers, run through the host's ticks and frames. */
class TachyonRealClientTest {
    private TachyonConfig config;
    /**
     * The host's shared game options; Game.defaults does not reset them, so values set here remain
     * for later tests.
     */
    private final class_315 options = Main.CLIENT.field_1690;

    @BeforeEach
    void defaults() throws IOException {
        config = Game.defaults();
    }

    @AfterEach
    void hostFrameRate() {
        Main.CLIENT.fps = 60;
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            Main.tick();
        }
    }

    /**
     * Sets the frame rate the host reports and then draws that many frames; at 100 fps each frame
     * counts as 10 ms, which is how the tests choose the profiler's frame times.
     */
    private static void frames(int fps, int count) {
        Main.CLIENT.fps = fps;
        for (int i = 0; i < count; i++) {
            Main.frame();
        }
    }

    @Test
    void clientStartRegistersKeyCommandsTickAndHud() {
        assertTrue(Game.START_LOG.contains("Tachyon-Real istemci tarafi hazir"));
        assertEquals(2, Game.run("/tachyon").size());
        // A press is only queued; the tick acts on it and turns showHud on, so the next frame
        // carries HUD lines.
        class_304.onKeyPressed(GLFW.GLFW_KEY_F6);
        Main.tick();
        assertEquals("Tachyon-Real V1", Main.frame().lines.get(0));
    }

    @Test
    void f6FlipsShowHudInTheTickAndSaves() throws IOException {
        // The press changes nothing until Main.tick, which flips showHud and saves the file.
        class_304.onKeyPressed(GLFW.GLFW_KEY_F6);
        assertFalse(TachyonConfig.get().showHud);
        Main.tick();
        assertTrue(TachyonConfig.get().showHud);
        assertTrue(Files.readString(Game.CONFIG).contains("\"showHud\": true"));
        class_304.onKeyPressed(GLFW.GLFW_KEY_F6);
        class_304.onKeyPressed(GLFW.GLFW_KEY_F6);
        Main.tick();
        assertTrue(TachyonConfig.get().showHud);
    }

    @Test
    void hudDrawsALinePerOptionAndHidesWhenOffOrF3() {
        config.showHud = true;
        Main.tick();
        class_332 frame = Main.frame();
        // With defaults plus showHud, the frame has eight lines and one background box; the culled
        // and entity counts come from the host scene, and the line list is printed if the size
        // differs.
        assertEquals(8, frame.lines.size(), frame.lines.toString());
        assertTrue(frame.lines.get(1).startsWith("FPS 60 (ort "));
        assertTrue(frame.lines.get(4).startsWith("RAM "));
        assertEquals("Culled 3 / 9 (duvar 1)", frame.lines.get(5));
        assertEquals("Entity 10 | tick atlanan 0", frame.lines.get(6));
        assertEquals(1, frame.boxes);

        // Field changes take effect on the very next frame: the RAM line goes and the tuner line
        // appears, which is the last of the eight, at index 7.
        config.hudShowMemory = false;
        config.dynamicTuning = true;
        frame = Main.frame();
        assertFalse(frame.lines.stream().anyMatch(line -> line.startsWith("RAM")));
        assertTrue(frame.lines.get(7).startsWith("Oto: "));
        // Compact mode cuts the HUD to four lines, and an alpha of 0 draws no background box.
        config.hudCompact = true;
        config.hudBackgroundAlpha = 0;
        frame = Main.frame();
        assertEquals(4, frame.lines.size());
        assertEquals(0, frame.boxes);

        // The HUD draws nothing while method_53526's open flag is set, and nothing while the mod
        // is disabled.
        Main.CLIENT.method_53526().open = true;
        assertEquals(List.of(), Main.frame().lines);
        Main.CLIENT.method_53526().open = false;
        config.enabled = false;
        assertEquals(List.of(), Main.frame().lines);
    }

    @Test
    void statsAreLoggedEveryIntervalOfTicks() {
        config.logStatsToConsole = true;
        config.logIntervalSeconds = 1;
        // With a one-second interval, 40 ticks yield exactly two stats lines, that is, one per 20
        // ticks.
        String log = Game.log(() -> ticks(40));
        assertEquals(2, log.lines().filter(line -> line.contains("FPS ort ")).count(), log);
    }

    @Test
    void fpsUnlockRaisesMaxFpsAndTurnsVsyncOff() {
        options.method_42524().method_41748(120);
        options.method_42433().method_41748(true);
        Main.CLIENT.method_22683().vsync = true;
        // Without the force flags a tick leaves these values alone; with them, method_42524 rises
        // to 260, and method_42433 and the window's vsync are both switched off.
        Main.tick();
        assertEquals(120, options.method_42524().method_41753());
        config.forceUnlimitedFps = true;
        config.forceVsyncOff = true;
        Main.tick();
        assertEquals(260, options.method_42524().method_41753());
        assertFalse(options.method_42433().method_41753());
        assertFalse(Main.CLIENT.method_22683().vsync);
    }

    @Test
    void fpsCapDiagnosisIsLoggedOnceOverTheFirstTwoTicks() {
        // The start ran two ticks, and each diagnosis line appears once in that log, so it is
        // logged on only one of them.
        assertEquals(1, Game.START_LOG.lines().filter(line -> line.contains("FPS limiti (ayar): 120")).count());
        assertEquals(1, Game.START_LOG.lines().filter(line -> line.contains("Sinir oyun icinden geliyor")).count());
    }

    @Test
    void profilerAveragesFramesAndAveragesTheWorstPercent() {
        FrameProfiler.reset();
        frames(100, 15);
        // After 15 frames the one-percent low still reads 0.
        assertEquals(0, FrameProfiler.onePercentLowFps());
        frames(100, 10);
        frames(10, 1);
        // The bound is (24 * 10 + 100) / 25 = 340 / 25 = 13.6 ms, and the one-percent low can be
        // no higher than the single 10 fps frame; average FPS must equal 1000 divided by the
        // average frame time.
        assertTrue(FrameProfiler.averageFrameTime() >= (24 * 10 + 100) / 25.0, "" + FrameProfiler.averageFrameTime());
        assertTrue(FrameProfiler.onePercentLowFps() <= 10, "" + FrameProfiler.onePercentLowFps());
        assertEquals(1000 / FrameProfiler.averageFrameTime(), FrameProfiler.averageFps(), 1e-9);
    }

    @Test
    void dynamicTuningLowersRenderDistanceBelowTargetAndRaisesItAbove() {
        config.dynamicTuning = true;
        config.targetFps = 30;
        config.dynamicAdjustIntervalTicks = 20;
        options.method_42503().method_41748(12);
        FrameProfiler.reset();
        // Three frames at 10 fps against a target of 30, followed by one 20-tick adjust interval,
        // lower the render distance one step from 12 to 11; frames at 1000 fps then raise it back
        // by one step.
        frames(10, 3);
        ticks(20);
        assertEquals(11, options.method_42503().method_41753());
        assertEquals("render mesafesi -> 11", DynamicTuner.lastAction());
        FrameProfiler.reset();
        frames(1000, 3);
        ticks(20);
        assertEquals(12, options.method_42503().method_41753());
    }

    @Test
    void downgradeGoesThroughEntityDistanceCloudsShadowsAndParticles() {
        config.dynamicTuning = true;
        config.targetFps = 30;
        config.dynamicAdjustIntervalTicks = 20;
        // The minimum render distance is set to the current 12, so the tuner cannot lower it, and
        // each 20-tick interval takes the next step instead: method_42517 down to its 0.95
        // minimum, then method_42528, method_42435 and method_42475, and finally a limit action
        // with the distance still 12.
        config.dynamicMinRenderDistance = 12;
        config.dynamicEntityDistanceMin = 0.95;
        options.method_42503().method_41748(12);
        options.method_42517().method_41748(1.0);
        options.method_42528().method_41748(class_4063.field_18164);
        options.method_42435().method_41748(true);
        options.method_42475().method_41748(class_4066.field_18197);
        FrameProfiler.reset();
        frames(10, 3);
        ticks(20);
        assertEquals(0.95, options.method_42517().method_41753());
        ticks(20);
        assertEquals(class_4063.field_18162, options.method_42528().method_41753());
        ticks(20);
        assertFalse(options.method_42435().method_41753());
        ticks(20);
        assertEquals(class_4066.field_18199, options.method_42475().method_41753());
        ticks(20);
        assertTrue(DynamicTuner.lastAction().startsWith("limit ("));
        assertEquals(12, options.method_42503().method_41753());
    }
}
