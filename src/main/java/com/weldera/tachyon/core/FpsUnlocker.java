/*
 * Keeps the game's frame-rate cap and VSync from limiting output when the config asks for it, and
 * explains where a remaining cap comes from. tick runs each client tick and rewrites the max-fps
 * option or VSync setting whenever they differ from what is forced, while diagnose reads the same
 * settings, the window's refresh rate and the live fps to build text lines whose last line is a
 * verdict. logOnce writes that diagnosis to the log the first time it is called.
 */
package com.weldera.tachyon.core;

import com.weldera.tachyon.TachyonReal;
import com.weldera.tachyon.config.TachyonConfig;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_315;

public final class FpsUnlocker {

    /**
     * diagnose reports any max-fps value at or above this as unlimited, and tick sets the option
     * to this value.
     */
    public static final int UNLIMITED = 260;

    private static boolean loggedOnce;
    /**
     * Starts at -1 and is set to UNLIMITED once tick has raised the cap.
     */
    private static int lastAppliedMaxFps = -1;

    private FpsUnlocker() {
    }

    public static void tick(class_310 client) {
        TachyonConfig config = TachyonConfig.get();
        if (!config.enabled) {
            return;
        }

        class_315 options = client.field_1690;
        if (options == null) {
            return;
        }

        if (config.forceUnlimitedFps) {
            int current = options.method_42524().method_41753();
            if (current < UNLIMITED && current != lastAppliedMaxFps) {
                options.method_42524().method_41748(UNLIMITED);
                lastAppliedMaxFps = UNLIMITED;
            }
        }

        if (config.forceVsyncOff) {
            // Boolean.TRUE.equals also handles a null value, treating it as off.
            if (Boolean.TRUE.equals(options.method_42433().method_41753())) {
                options.method_42433().method_41748(false);
            }
            class_1041 window = client.method_22683();
            if (window != null) {
                // The window is updated directly as well, not only the stored option.
                window.method_4497(false);
            }
        }
    }

    public static String[] diagnose(class_310 client) {
        class_315 options = client.field_1690;
        class_1041 window = client.method_22683();
        // A missing options object gives -1, which falls below UNLIMITED and so selects the first
        // verdict.
        int maxFps = options == null ? -1 : options.method_42524().method_41753();
        boolean vsync = options != null && Boolean.TRUE.equals(options.method_42433().method_41753());
        int refresh = window == null ? -1 : window.method_22092();
        boolean fullscreen = window != null && window.method_4498();
        int fps = client.method_47599();

        // Causes are checked in order: an in-game cap first, then VSync, then fps sitting within 5
        // of the refresh rate; for example at 144 Hz, any fps from 139 to 149 picks the third
        // verdict.
        String verdict;
        if (maxFps < UNLIMITED) {
            verdict = "Sinir oyun icinden geliyor: FPS limiti " + maxFps + ". /tachyon set forceUnlimitedFps true";
        } else if (vsync) {
            verdict = "Sinir VSync'ten geliyor. /tachyon set forceVsyncOff true";
        } else if (refresh > 0 && fps >= refresh - 5 && fps <= refresh + 5) {
            verdict = "FPS ekran tazeleme hizina (" + refresh + " Hz) yapismis: surucu/isletim sistemi seviyesinde VSync zorlaniyor. Mod bunu kaldiramaz, GPU surucu panelinden kapatilmali.";
        } else {
            verdict = "Oyun ici sinir yok. Kalan sinir GPU surucusu, RivaTuner/Afterburner veya isletim sistemi kare sinirlayicisindan geliyor olabilir.";
        }

        return new String[]{
                "FPS limiti (ayar): " + (maxFps >= UNLIMITED ? "sinirsiz" : String.valueOf(maxFps)),
                "VSync (oyun ici): " + (vsync ? "acik" : "kapali"),
                "Ekran tazeleme: " + (refresh > 0 ? refresh + " Hz" : "bilinmiyor") + " | tam ekran: " + (fullscreen ? "evet" : "hayir"),
                "Anlik FPS: " + fps,
                verdict
        };
    }

    public static void logOnce(class_310 client) {
        if (loggedOnce) {
            return;
        }
        // Set before the loop, so logging happens once per run even if diagnose throws.
        loggedOnce = true;
        for (String line : diagnose(client)) {
            TachyonReal.LOGGER.info(line);
        }
    }
}
