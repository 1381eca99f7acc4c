/*
 * Checks the startup config load and the /tachyon command tree by typing lines through Game.run,
 * which drops the leading slash and collects each feedback text, and by reading the config file
 * Game keeps in a temporary folder. Before each test, Game.defaults overwrites that file with an
 * empty object and reloads it, so values a test sets or saves do not carry into the next one. The
 * host starts only once, in Game's static block, and every test here reads the same start log.
 */
package com.weldera.tachyon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weldera.tachyon.Game;
import com.weldera.tachyon.config.TachyonConfig;
import com.weldera.tachyon.core.FrameProfiler;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_315;
import net.minecraft.class_638;
import net.minecraft.class_898;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config loaded at start and the /tachyon commands typed through the dispatcher. */
class TachyonCommandTest {
    /**
     * Every expected count and header below is built from this number, so the texts follow the
     * option list as it grows or shrinks.
     */
    private static final int OPTIONS = TachyonConfig.optionNames().size();

    @BeforeEach
    void defaults() throws IOException {
        Game.defaults();
    }

    @Test
    void startLoadsTheConfigAndWritesItWithDefaults() throws IOException {
        // The start log was captured in Game's static block before any test ran, so this checks
        // the option count as it was at load time.
        assertTrue(Game.START_LOG.contains("Tachyon-Real V1 yuklendi (" + OPTIONS + " ayar aktif)"));
        assertTrue(OPTIONS > 60);
        assertTrue(Files.exists(Game.CONFIG));
    }

    @Test
    void bareCommandPrintsTwoInfoLines() {
        List<String> reply = Game.run("/tachyon");
        // Only the first of the two info lines has a fixed expected text.
        assertEquals(2, reply.size());
        assertEquals("Tachyon-Real V1 - " + OPTIONS + " ayar", reply.get(0));
    }

    @Test
    void hudAndToggleFlipAndSave() throws IOException {
        // hud and toggle each flip one boolean and save at once; showHud is false after the reset,
        // so the first hud turns it on, and reading the file back shows the save happened.
        assertEquals(List.of("HUD: acik"), Game.run("/tachyon hud"));
        assertTrue(Files.readString(Game.CONFIG).contains("\"showHud\": true"));
        assertEquals(List.of("Tachyon-Real: pasif"), Game.run("/tachyon toggle"));
        assertTrue(Files.readString(Game.CONFIG).contains("\"enabled\": false"));
        assertEquals(List.of("Tachyon-Real: aktif"), Game.run("/tachyon toggle"));
    }

    @Test
    void statsReportsProfilerAndCulling() {
        // A tick and two frames feed the profiler before stats is typed; the expected line is
        // rebuilt from the same profiler values, so only the format is fixed, not the numbers, and
        // the doubled percent sign is String.format's escape for a literal one.
        Main.tick();
        Main.frame();
        Main.frame();
        List<String> reply = Game.run("/tachyon stats");
        assertEquals(String.format("Ort FPS %.1f | %%1 low %.1f | frame %.2f ms",
            FrameProfiler.averageFps(), FrameProfiler.onePercentLowFps(), FrameProfiler.averageFrameTime()), reply.get(0));
        assertTrue(reply.get(1).matches("Culled \\d+ / \\d+ \\| RAM \\d+ MB"), reply.get(1));
    }

    @Test
    void fpscapDiagnosesFromOptionsAndWindow() {
        // These options belong to the shared host client, and Game.defaults does not touch them,
        // so values set here stay set for later tests.
        class_315 options = Main.CLIENT.field_1690;
        options.method_42524().method_41748(120);
        options.method_42433().method_41748(true);
        List<String> reply = Game.run("/tachyon fpscap");
        assertEquals(5, reply.size());
        assertEquals("FPS limiti (ayar): 120", reply.get(0));
        assertEquals("Ekran tazeleme: 60 Hz | tam ekran: hayir", reply.get(2));
        assertTrue(reply.get(4).startsWith("Sinir oyun icinden geliyor: FPS limiti 120"));

        // Each change moves the diagnosis to another branch of the reply's last line: 260 with
        // method_42433 still true, then method_42433 false, then a host frame rate of 144.
        options.method_42524().method_41748(260);
        assertTrue(Game.run("/tachyon fpscap").get(4).startsWith("Sinir VSync'ten"));
        options.method_42433().method_41748(false);
        assertTrue(Game.run("/tachyon fpscap").get(4).startsWith("FPS ekran tazeleme hizina (60 Hz)"));
        Main.CLIENT.fps = 144;
        assertTrue(Game.run("/tachyon fpscap").get(4).startsWith("Oyun ici sinir yok"));
        // The host frame rate goes back to 60, as TachyonRealClientTest also does after each test.
        Main.CLIENT.fps = 60;
    }

    @Test
    void resetClearsProfilerSamplesAndTheOcclusionCache() {
        // The mob is checked from (0, 1.6, 0); it renders before the wall exists, and it still
        // renders after the wall is added because the first result is cached.
        class_638 world = new class_638();
        class_1309 mob = new class_1309(world, 30, 0, 0);
        class_898 dispatcher = new class_898();
        assertTrue(dispatcher.method_3950(mob, null, 0, 1.6, 0));
        world.setSolid(20, 0, 0);
        world.setSolid(20, 1, 0);
        assertTrue(dispatcher.method_3950(mob, null, 0, 1.6, 0));
        Main.frame();
        Main.frame();
        assertTrue(FrameProfiler.averageFps() > 0);

        // reset empties both the profiler samples and the occlusion cache, so the next check looks
        // again and finds the wall.
        assertEquals(List.of("Istatistikler sifirlandi"), Game.run("/tachyon reset"));
        assertEquals(0, FrameProfiler.averageFps());
        assertFalse(dispatcher.method_3950(mob, null, 0, 1.6, 0));
    }

    @Test
    void listGetAndSetOptions() throws IOException {
        List<String> list = Game.run("/tachyon list");
        assertEquals("Toplam " + OPTIONS + " ayar:", list.get(0));
        // The list reply is one header line followed by one line per option.
        assertEquals(OPTIONS + 1, list.size());
        assertTrue(list.contains(" - targetFps = 120"));

        assertEquals(List.of("showHud = false"), Game.run("/tachyon get showHud"));
        assertEquals(List.of("Bilinmeyen ayar: nope"), Game.run("/tachyon get nope"));
        // set stores, saves and echoes a value that parses; a value that does not parse is refused
        // and 90 stays in place.
        assertEquals(List.of("targetFps = 90"), Game.run("/tachyon set targetFps 90"));
        assertTrue(Files.readString(Game.CONFIG).contains("\"targetFps\": 90"));
        assertEquals(List.of("Gecersiz ayar veya deger: targetFps"), Game.run("/tachyon set targetFps fast"));
        assertEquals(90, TachyonConfig.get().targetFps);
        // With no value the line ends on a node that has no command, so the dispatcher throws, and
        // that exception text is what comes back.
        assertTrue(Game.run("/tachyon set targetFps").get(0).startsWith("Unknown or incomplete command"));
    }

    @Test
    void presetSetsItsFieldsAndUnknownChangesNothing() throws IOException {
        // A preset sets several fields together and saves them; an unknown name leaves both the
        // file and the loaded config exactly as before.
        assertEquals(List.of("Profil uygulandi: potato (potato / balanced / quality / extreme)"),
            Game.run("/tachyon preset potato"));
        assertEquals(48.0, TachyonConfig.get().entityMaxRenderDistance);
        assertEquals(2, TachyonConfig.get().particleSkipEveryN);
        assertTrue(Files.readString(Game.CONFIG).contains("\"targetFps\": 60"));

        String saved = Files.readString(Game.CONFIG);
        assertEquals(List.of("Bilinmeyen profil: nope (potato / balanced / quality / extreme)"),
            Game.run("/tachyon preset nope"));
        assertEquals(saved, Files.readString(Game.CONFIG));
        assertEquals(48.0, TachyonConfig.get().entityMaxRenderDistance);
    }
}
