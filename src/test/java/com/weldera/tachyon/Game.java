package com.weldera.tachyon;

import com.weldera.tachyon.config.TachyonConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

/** Starts the host once, with its config folder in a temporary directory, and reads what it says. */
public final class Game {
    public static final Path CONFIG;
    /** What was logged while the host started and ran its first two ticks. */
    public static final String START_LOG;

    static {
        try {
            Path dir = Files.createTempDirectory("tachyon-config");
            System.setProperty("fabric.configDir", dir.toString());
            CONFIG = dir.resolve("tachyon-real.json");
            START_LOG = log(() -> {
                Main.start();
                Main.tick();
                Main.tick();
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Game() {}

    public interface Action {
        void run() throws Exception;
    }

    /** The feedback of a typed command. */
    public static List<String> run(String line) {
        List<String> feedback = new ArrayList<>();
        Main.command(line.substring(1), text -> feedback.add(text.toString()));
        return feedback;
    }

    /** Everything logged while the action ran. */
    public static String log(Action action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setErr(err);
        }
        err.print(out);
        return out.toString();
    }

    /** Every option back to its default, in the host's config file; returns the new options. */
    public static TachyonConfig defaults() throws IOException {
        Files.writeString(CONFIG, "{}");
        TachyonConfig.load(CONFIG);
        return TachyonConfig.get();
    }
}
