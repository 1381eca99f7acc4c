/*
 * Holds every tuning option as a public field on one shared instance, persisted as pretty-printed
 * JSON through Gson. load records the file path, reads the file or writes defaults when it is
 * absent, and swaps in the loaded instance; save writes the current instance back to that path.
 * optionNames, read and write reach the same public instance fields by reflection, so an option's
 * field name doubles as its key in text. write and applyPreset both save right after a change, so
 * load must run first or those edits stay in memory only.
 */
package com.weldera.tachyon.config;

import com.weldera.tachyon.TachyonReal;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TachyonConfig {

    /**
     * Pretty printing makes the saved file indented, one option per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as defaults and is replaced, not mutated, by load, so a reference taken from get
     * before load goes stale.
     */
    private static TachyonConfig INSTANCE = new TachyonConfig();
    /**
     * Stays null until load runs, and save returns without writing while it is null.
     */
    private static Path path;

    /**
     * Master switch that CullingEngine, DynamicTuner and FpsUnlocker check first, doing nothing
     * when it is false.
     */
    public boolean enabled = true;

    public boolean showHud = false;

    public boolean unlockFramerate = true;
    public boolean forceUnlimitedFps = false;
    public boolean forceVsyncOff = false;

    public int hudX = 4;
    public int hudY = 4;
    public boolean hudShowFps = true;
    public boolean hudShowFrameTime = true;
    public boolean hudShowOnePercentLow = true;
    public boolean hudShowMemory = true;
    public boolean hudShowCulling = true;
    public boolean hudShowEntityCounts = true;
    public boolean hudShowChunkStats = true;
    public boolean hudCompact = false;
    public int hudColor = 0xFF55FF55;
    public int hudBackgroundAlpha = 0x78;

    public boolean entityCulling = true;
    public boolean entityDistanceCulling = true;
    /**
     * Distances are in the same units as the camera coordinates CullingEngine gets, and it
     * compares them squared, so 96.0 culls at a squared distance above 9216.
     */
    public double entityMaxRenderDistance = 96.0;
    public double itemEntityMaxRenderDistance = 40.0;
    public double xpOrbMaxRenderDistance = 32.0;
    public double armorStandMaxRenderDistance = 64.0;
    public double projectileMaxRenderDistance = 72.0;

    public boolean occlusionCulling = true;
    /**
     * CullingEngine reuses a cached occlusion result until this many client ticks have passed
     * since it was computed.
     */
    public int occlusionCheckIntervalTicks = 4;
    public double occlusionMinDistance = 12.0;
    /**
     * CullingEngine clamps this to 1..8 rays per check.
     */
    public int occlusionRaysPerEntity = 3;
    public boolean occlusionSkipForPlayers = true;
    public boolean occlusionSkipForGlowing = true;

    public boolean cullEntityShadows = true;
    public double shadowMaxDistance = 24.0;

    public boolean nameTagCulling = true;
    public double nameTagMaxDistance = 24.0;
    public boolean hideNameTagsThroughWalls = false;

    public boolean particleOptimization = true;
    public int maxParticles = 4000;
    public double particleMaxDistance = 48.0;
    public boolean particleDistanceScaling = true;
    public int particleSkipEveryN = 0;
    public boolean cullParticlesBehindCamera = true;
    public boolean limitExplosionParticles = true;
    public boolean limitBlockBreakParticles = false;

    public boolean clientEntityTickThrottle = true;
    public double clientTickFullRateDistance = 32.0;
    public int clientTickSkipFar = 2;
    public double clientTickVeryFarDistance = 96.0;
    public int clientTickSkipVeryFar = 4;

    public boolean serverEntityTickThrottle = false;
    public double serverTickFullRateDistance = 48.0;
    public int serverTickSkipFar = 2;
    public boolean throttleItemEntities = true;
    public boolean throttleXpOrbs = true;
    public boolean neverThrottlePlayers = true;
    public boolean neverThrottleVehicles = true;

    public boolean dynamicTuning = false;
    /**
     * DynamicTuner raises this to at least 30 before comparing it with the measured frame rate.
     */
    public int targetFps = 120;
    public int dynamicMinRenderDistance = 6;
    public int dynamicMaxRenderDistance = 16;
    /**
     * DynamicTuner raises this to at least 20 ticks between adjustments.
     */
    public int dynamicAdjustIntervalTicks = 60;
    public boolean dynamicAdjustsEntityDistance = true;
    public boolean dynamicAdjustsParticles = true;
    public boolean dynamicAdjustsClouds = true;
    public boolean dynamicAdjustsShadows = true;
    /**
     * Lower and upper bounds that DynamicTuner keeps the entity distance option inside while
     * stepping it by 0.1.
     */
    public double dynamicEntityDistanceMin = 0.5;
    public double dynamicEntityDistanceMax = 1.0;

    public boolean profilerEnabled = true;
    /**
     * FrameProfiler clamps this to 30..2000 and clears its history whenever the clamped value
     * changes.
     */
    public int profilerSampleCount = 240;
    public boolean logStatsToConsole = false;
    public int logIntervalSeconds = 60;

    /**
     * Callers should fetch the instance again after load or an exception reset, since both replace
     * it.
     */
    public static TachyonConfig get() {
        return INSTANCE;
    }

    public static void load(Path file) {
        // Set before anything else so the save in the missing-file branch knows where to write.
        path = file;
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    // Gson builds the object with the implicit no-arg constructor, so keys absent
                    // from the file keep the field defaults above.
                    TachyonConfig loaded = GSON.fromJson(reader, TachyonConfig.class);
                    // fromJson returns null for an empty file, and then the current instance is
                    // kept instead of being replaced.
                    if (loaded != null) {
                        INSTANCE = loaded;
                    }
                }
            } else {
                // A first run writes the defaults out, giving the user a complete file to edit.
                save();
            }
        } catch (Exception e) {
            TachyonReal.LOGGER.warn("Config okunamadi, varsayilanlar kullaniliyor", e);
            INSTANCE = new TachyonConfig();
        }
    }

    public static void save() {
        if (path == null) {
            return;
        }
        try {
            // Creates missing parent folders so a first save into a new config folder succeeds.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException e) {
            TachyonReal.LOGGER.warn("Config yazilamadi", e);
        }
    }

    public static List<String> optionNames() {
        List<String> names = new ArrayList<>();
        // getFields lists only public fields, so the private static Gson, instance and path never
        // show up; the static check is kept as a guard.
        for (Field field : TachyonConfig.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            names.add(field.getName());
        }
        // Sorted by name, because reflection gives no ordering guarantee.
        names.sort(String::compareTo);
        return names;
    }

    public static String read(String option) {
        try {
            Field field = TachyonConfig.class.getField(option);
            // String.valueOf turns booleans and numbers into text, for example hudX gives "4".
            return String.valueOf(field.get(INSTANCE));
        } catch (ReflectiveOperationException e) {
            // An unknown option name gives null rather than an exception.
            return null;
        }
    }

    public static boolean write(String option, String value) {
        try {
            Field field = TachyonConfig.class.getField(option);
            Class<?> type = field.getType();
            // Trimmed and lower-cased first, so " ON " and "True" both count as true.
            String normalized = value.trim().toLowerCase(Locale.ROOT);
            if (type == boolean.class) {
                // Every value other than true, 1 or on sets false, so a typo such as "yes" quietly
                // turns the option off.
                field.setBoolean(INSTANCE, normalized.equals("true") || normalized.equals("1") || normalized.equals("on"));
            } else if (type == int.class) {
                // Integer.parseInt rejects "4.0" with a NumberFormatException, which ends in a
                // false return.
                field.setInt(INSTANCE, Integer.parseInt(normalized));
            } else if (type == double.class) {
                field.setDouble(INSTANCE, Double.parseDouble(normalized));
            } else {
                // Field types other than boolean, int and double cannot be set from text, so
                // nothing changes and nothing is saved.
                return false;
            }
            // Saved only after a successful set, so a rejected value leaves the file untouched.
            save();
            return true;
        } catch (ReflectiveOperationException | NumberFormatException e) {
            return false;
        }
    }

    /**
     * A preset sets only the fields it lists, and every other field keeps its current value. For
     * example, "quality" then "balanced" leaves clientEntityTickThrottle false. "extreme" then
     * "balanced" keeps occlusionMinDistance 6.0, serverTickSkipFar 3 and dynamicMinRenderDistance
     * 4. "balanced" sets its listed fields to the same values as the field defaults. Returns false
     * for an unknown preset name.
     */
    public static boolean applyPreset(String preset) {
        // Presets change the live instance in place, so readers holding it see the change at once.
        TachyonConfig config = INSTANCE;
        // Lower-cased with the root locale, so "Potato" and "POTATO" pick the same preset.
        switch (preset.toLowerCase(Locale.ROOT)) {
            case "potato" -> {
                config.entityMaxRenderDistance = 48.0;
                config.itemEntityMaxRenderDistance = 20.0;
                config.xpOrbMaxRenderDistance = 16.0;
                config.armorStandMaxRenderDistance = 32.0;
                config.projectileMaxRenderDistance = 40.0;
                config.occlusionCulling = true;
                config.occlusionCheckIntervalTicks = 3;
                config.maxParticles = 800;
                config.particleMaxDistance = 24.0;
                config.particleSkipEveryN = 2;
                config.nameTagMaxDistance = 12.0;
                config.clientTickSkipFar = 4;
                config.clientTickSkipVeryFar = 8;
                config.serverEntityTickThrottle = true;
                config.cullEntityShadows = true;
                config.shadowMaxDistance = 12.0;
                config.dynamicTuning = true;
                config.targetFps = 60;
            }
            case "balanced" -> {
                config.entityMaxRenderDistance = 96.0;
                config.itemEntityMaxRenderDistance = 40.0;
                config.xpOrbMaxRenderDistance = 32.0;
                config.armorStandMaxRenderDistance = 64.0;
                config.projectileMaxRenderDistance = 72.0;
                config.occlusionCulling = true;
                config.occlusionCheckIntervalTicks = 4;
                config.maxParticles = 4000;
                config.particleMaxDistance = 48.0;
                config.particleSkipEveryN = 0;
                config.nameTagMaxDistance = 24.0;
                config.clientTickSkipFar = 2;
                config.clientTickSkipVeryFar = 4;
                config.serverEntityTickThrottle = false;
                config.cullEntityShadows = true;
                config.shadowMaxDistance = 24.0;
                config.dynamicTuning = false;
            }
            case "quality" -> {
                config.entityMaxRenderDistance = 160.0;
                config.itemEntityMaxRenderDistance = 96.0;
                config.xpOrbMaxRenderDistance = 64.0;
                config.armorStandMaxRenderDistance = 128.0;
                config.projectileMaxRenderDistance = 128.0;
                config.occlusionCulling = true;
                config.occlusionCheckIntervalTicks = 8;
                config.maxParticles = 16000;
                config.particleMaxDistance = 128.0;
                config.particleSkipEveryN = 0;
                config.nameTagMaxDistance = 48.0;
                config.clientEntityTickThrottle = false;
                config.serverEntityTickThrottle = false;
                config.cullEntityShadows = false;
                config.dynamicTuning = false;
            }
            case "extreme" -> {
                config.entityMaxRenderDistance = 32.0;
                config.itemEntityMaxRenderDistance = 12.0;
                config.xpOrbMaxRenderDistance = 8.0;
                config.armorStandMaxRenderDistance = 16.0;
                config.projectileMaxRenderDistance = 24.0;
                config.occlusionCulling = true;
                config.occlusionCheckIntervalTicks = 2;
                config.occlusionMinDistance = 6.0;
                config.maxParticles = 200;
                config.particleMaxDistance = 12.0;
                config.particleSkipEveryN = 3;
                config.nameTagCulling = true;
                config.nameTagMaxDistance = 8.0;
                config.clientTickSkipFar = 6;
                config.clientTickSkipVeryFar = 12;
                config.serverEntityTickThrottle = true;
                config.serverTickSkipFar = 3;
                config.cullEntityShadows = true;
                config.shadowMaxDistance = 8.0;
                config.dynamicTuning = true;
                config.targetFps = 240;
                config.dynamicMinRenderDistance = 4;
            }
            default -> {
                return false;
            }
        }
        // Only reached for a known preset, since the default branch returns first.
        save();
        return true;
    }
}
