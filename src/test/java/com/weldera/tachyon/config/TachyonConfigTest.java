/*
 * Loads and writes the config against temporary files, which moves the loaded config away from the
 * host's file; after each test, Game.defaults reloads the host file with defaults so that other
 * tests see it again.
 */
package com.weldera.tachyon.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weldera.tachyon.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TachyonConfigTest {
    @TempDir
    Path dir;

    @AfterEach
    void backToHostFile() throws IOException {
        Game.defaults();
    }

    @Test
    void loadWritesMissingFileReadsExistingAndKeepsBrokenFile() throws IOException {
        Game.defaults();
        Path missing = dir.resolve("sub/tachyon-real.json");
        // Loading a path whose folder does not exist creates that folder and writes the defaults
        // there.
        TachyonConfig.load(missing);
        assertTrue(Files.readString(missing).contains("\"maxParticles\": 4000"));

        Path existing = dir.resolve("existing.json");
        Files.writeString(existing, "{\"targetFps\": 90, \"showHud\": true}");
        // Fields named in the file are read, and fields it omits keep their defaults, such as
        // maxParticles at 4000.
        TachyonConfig.load(existing);
        assertEquals(90, TachyonConfig.get().targetFps);
        assertTrue(TachyonConfig.get().showHud);
        assertEquals(4000, TachyonConfig.get().maxParticles);

        Path empty = dir.resolve("empty.json");
        Files.writeString(empty, "");
        // An empty file changes nothing, so targetFps stays at the 90 read before.
        TachyonConfig.load(empty);
        assertEquals(90, TachyonConfig.get().targetFps);

        Path broken = dir.resolve("broken.json");
        Files.writeString(broken, "{\"targetFps\": ");
        // A file that fails to parse brings back the defaults (targetFps 120), but the file is not
        // overwritten and its text survives.
        TachyonConfig.load(broken);
        assertEquals(120, TachyonConfig.get().targetFps);
        assertEquals("{\"targetFps\": ", Files.readString(broken));
    }

    @Test
    void writeParsesBooleanWordsNumbersAndRefusesTheRest() throws IOException {
        // " ON " with spaces counts as true, "yes" counts as false and "1" as true; each of these
        // writes is accepted.
        assertTrue(TachyonConfig.write("showHud", " ON "));
        assertEquals("true", TachyonConfig.read("showHud"));
        assertTrue(TachyonConfig.write("showHud", "yes"));
        assertEquals("false", TachyonConfig.read("showHud"));
        assertTrue(TachyonConfig.write("enabled", "1"));
        assertTrue(TachyonConfig.get().enabled);

        // Numbers keep their sign and are saved at once; hex text, non-numeric text and unknown
        // option names are refused, and an unknown name reads back as null.
        assertTrue(TachyonConfig.write("maxParticles", "-3"));
        assertEquals(-3, TachyonConfig.get().maxParticles);
        assertTrue(Files.readString(Game.CONFIG).contains("\"maxParticles\": -3"));
        assertFalse(TachyonConfig.write("maxParticles", "0x78"));
        assertTrue(TachyonConfig.write("shadowMaxDistance", "12.5"));
        assertEquals(12.5, TachyonConfig.get().shadowMaxDistance);
        assertFalse(TachyonConfig.write("shadowMaxDistance", "far"));
        assertFalse(TachyonConfig.write("nope", "1"));
        assertEquals(null, TachyonConfig.read("nope"));
    }
}
