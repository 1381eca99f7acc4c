/*
 * Builds the client-side /tachyon command tree with Brigadier. A bare /tachyon prints a summary,
 * and each literal branch does one of four things: flips a TachyonConfig flag and saves it, prints
 * statistics from FrameProfiler, CullingEngine and FpsUnlocker, clears those statistics, or reads
 * and writes named options through TachyonConfig's string interface. Every handler returns 1 and
 * answers through msg, even for an unknown preset, option or value, so failures show up only as
 * chat text. TachyonRealClient hands register the dispatcher from the client command registration
 * callback.
 */
package com.weldera.tachyon.client;

import com.weldera.tachyon.TachyonReal;
import com.weldera.tachyon.config.TachyonConfig;
import com.weldera.tachyon.core.CullingEngine;
import com.weldera.tachyon.core.FpsUnlocker;
import com.weldera.tachyon.core.FrameProfiler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Komutlar: /tachyon <hud | toggle | stats | fpscap | reset | list | preset | set | get> */
public final class TachyonCommand {
    private TachyonCommand() {}

    public static void register(CommandDispatcher<FabricClientCommandSource> d) {
        d.register(ClientCommandManager.literal("tachyon")
            .executes(ctx -> { info(ctx.getSource()); return 1; })
            .then(ClientCommandManager.literal("hud")
                .executes(ctx -> {
                    // Toggles by writing the negation of the current value, then saves right away;
                    // the same pattern is used for the enabled flag below.
                    TachyonConfig.get().showHud = !TachyonConfig.get().showHud;
                    TachyonConfig.save();
                    msg(ctx.getSource(), "HUD: " + (TachyonConfig.get().showHud ? "acik" : "kapali"));
                    return 1;
                }))
            .then(ClientCommandManager.literal("toggle")
                .executes(ctx -> {
                    TachyonConfig.get().enabled = !TachyonConfig.get().enabled;
                    TachyonConfig.save();
                    msg(ctx.getSource(), "Tachyon-Real: " + (TachyonConfig.get().enabled ? "aktif" : "pasif"));
                    return 1;
                }))
            .then(ClientCommandManager.literal("stats")
                .executes(ctx -> {
                    // %% escapes a literal percent sign in String.format, so the text reads "%1
                    // low".
                    msg(ctx.getSource(), String.format("Ort FPS %.1f | %%1 low %.1f | frame %.2f ms",
                        FrameProfiler.averageFps(), FrameProfiler.onePercentLowFps(), FrameProfiler.averageFrameTime()));
                    msg(ctx.getSource(), String.format("Culled %d / %d | RAM %d MB",
                        CullingEngine.culled(), CullingEngine.tested(), FrameProfiler.usedMemoryMb()));
                    return 1;
                }))
            .then(ClientCommandManager.literal("fpscap")
                .executes(ctx -> {
                    // diagnose builds the lines for the current client instance, and each line is
                    // sent as its own chat message.
                    for (String line : FpsUnlocker.diagnose(class_310.method_1551())) {
                        msg(ctx.getSource(), line);
                    }
                    return 1;
                }))
            .then(ClientCommandManager.literal("reset")
                .executes(ctx -> {
                    // Only the profiler and culling counters are cleared; the ParticleBudget and
                    // TickThrottler counters keep their values.
                    FrameProfiler.reset();
                    CullingEngine.reset();
                    msg(ctx.getSource(), "Istatistikler sifirlandi");
                    return 1;
                }))
            .then(ClientCommandManager.literal("list")
                .executes(ctx -> {
                    // Prints a count header, then one message per option name with its value as
                    // returned by read.
                    List<String> names = TachyonConfig.optionNames();
                    msg(ctx.getSource(), "Toplam " + names.size() + " ayar:");
                    for (String n : names) {
                        msg(ctx.getSource(), " - " + n + " = " + TachyonConfig.read(n));
                    }
                    return 1;
                }))
            .then(ClientCommandManager.literal("preset")
                .then(ClientCommandManager.argument("ad", StringArgumentType.word())
                    .executes(ctx -> {
                        String p = StringArgumentType.getString(ctx, "ad");
                        // applyPreset returns false for a name it does not know; the hint listing
                        // the four preset names is appended in both cases.
                        boolean ok = TachyonConfig.applyPreset(p);
                        msg(ctx.getSource(), (ok ? "Profil uygulandi: " : "Bilinmeyen profil: ") + p
                            + " (potato / balanced / quality / extreme)");
                        return 1;
                    })))
            .then(ClientCommandManager.literal("set")
                .then(ClientCommandManager.argument("ayar", StringArgumentType.word())
                    .then(ClientCommandManager.argument("deger", StringArgumentType.string())
                        .executes(ctx -> {
                            String k = StringArgumentType.getString(ctx, "ayar");
                            String v = StringArgumentType.getString(ctx, "deger");
                            // On success the echoed value is read back from the config rather than
                            // taken from the raw input, so the user sees the value as stored.
                            boolean ok = TachyonConfig.write(k, v);
                            msg(ctx.getSource(), ok ? (k + " = " + TachyonConfig.read(k))
                                : ("Gecersiz ayar veya deger: " + k));
                            return 1;
                        }))))
            .then(ClientCommandManager.literal("get")
                .then(ClientCommandManager.argument("ayar", StringArgumentType.word())
                    .executes(ctx -> {
                        String k = StringArgumentType.getString(ctx, "ayar");
                        // read returns null for a name it does not know, and that is the only case
                        // reported as unknown.
                        String v = TachyonConfig.read(k);
                        msg(ctx.getSource(), v == null ? ("Bilinmeyen ayar: " + k) : (k + " = " + v));
                        return 1;
                    }))));
    }

    /**
     * Runs when /tachyon is given with no subcommand; it shows the version, the option count and a
     * usage line.
     */
    private static void info(FabricClientCommandSource src) {
        msg(src, "Tachyon-Real " + TachyonReal.VERSION + " - " + TachyonConfig.optionNames().size() + " ayar");
        msg(src, "/tachyon hud | stats | toggle | list | get <ayar> | set <ayar> <deger> | preset <ad>");
    }

    private static void msg(FabricClientCommandSource src, String text) {
        src.sendFeedback(class_2561.method_43470(text));
    }
}
