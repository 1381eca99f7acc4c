/*
 * Measures the time between successive onFrame calls in a fixed-size ring buffer and derives the
 * average fps, a 1% low figure and JVM memory use from it. DynamicTuner reads averageFps from
 * here, so its decisions follow these samples. The buffer size follows profilerSampleCount and is
 * rebuilt, dropping history, when that setting changes.
 */
package com.weldera.tachyon.core;

import com.weldera.tachyon.config.TachyonConfig;

import java.util.Arrays;

public final class FrameProfiler {

    private static double[] samples = new double[240];
    private static int index;
    private static int filled;
    private static long lastFrameNanos;

    private FrameProfiler() {
    }

    public static void onFrame() {
        if (!TachyonConfig.get().profilerEnabled) {
            return;
        }

        // With profilerSampleCount 5000 the buffer holds 2000 samples; with 10 it holds 30.
        int want = Math.max(30, Math.min(2000, TachyonConfig.get().profilerSampleCount));
        if (samples.length != want) {
            samples = new double[want];
            index = 0;
            filled = 0;
        }

        long now = System.nanoTime();
        // The first call after start or reset only records a timestamp, since there is no previous
        // frame to measure from.
        if (lastFrameNanos != 0) {
            double ms = (now - lastFrameNanos) / 1_000_000.0;
            // Gaps of a full second or more, such as a pause or a loading screen, are dropped so
            // they don't drag the averages down.
            if (ms > 0 && ms < 1000) {
                samples[index] = ms;
                index = (index + 1) % samples.length;
                if (filled < samples.length) {
                    filled++;
                }
            }
        }
        lastFrameNanos = now;
    }

    public static double averageFrameTime() {
        if (filled == 0) {
            return 0;
        }
        double sum = 0;
        // Reading slots 0 to filled-1 covers exactly the written samples: before the ring wraps
        // they sit at the front, and after it wraps filled equals the buffer length.
        for (int i = 0; i < filled; i++) {
            sum += samples[i];
        }
        return sum / filled;
    }

    public static double averageFps() {
        double avg = averageFrameTime();
        return avg <= 0 ? 0 : 1000.0 / avg;
    }

    public static double onePercentLowFps() {
        // Under 20 samples the figure would be too noisy, so it reports 0.
        if (filled < 20) {
            return 0;
        }
        double[] copy = Arrays.copyOf(samples, filled);
        Arrays.sort(copy);
        // With 240 samples, cut is 2, so the two longest frames are averaged; if they average 25
        // ms the result is 40 fps.
        int cut = Math.max(1, copy.length / 100);
        double sum = 0;
        for (int i = copy.length - cut; i < copy.length; i++) {
            sum += copy[i];
        }
        double avgWorst = sum / cut;
        return avgWorst <= 0 ? 0 : 1000.0 / avgWorst;
    }

    public static long usedMemoryMb() {
        Runtime runtime = Runtime.getRuntime();
        // Memory in use is heap allocated minus heap free, rounded down to whole megabytes.
        return (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
    }

    public static long maxMemoryMb() {
        return Runtime.getRuntime().maxMemory() / (1024 * 1024);
    }

    /**
     * The samples are not zeroed because filled marks them as unused, and the next onFrame only
     * records a timestamp.
     */
    public static void reset() {
        index = 0;
        filled = 0;
        lastFrameNanos = 0;
    }
}
