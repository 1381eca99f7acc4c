/*
 * Draws the stats overlay on each HUD frame. It returns early when the mod or the HUD is off, when
 * mc.field_1724 is null, or when the debug screen is open. Otherwise it collects one text line per
 * enabled hudShow option from the profiler, culling, tick and particle counters. The lines are
 * then measured to size a translucent background and drawn 10 pixels apart, starting at the
 * configured hudX/hudY.
 */
package com.weldera.tachyon.client;

import com.weldera.tachyon.TachyonReal;
import com.weldera.tachyon.config.TachyonConfig;
import com.weldera.tachyon.core.CullingEngine;
import com.weldera.tachyon.core.DynamicTuner;
import com.weldera.tachyon.core.FrameProfiler;
import com.weldera.tachyon.core.ParticleBudget;
import com.weldera.tachyon.core.TickThrottler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

/** Duzenlenebilir in-game HUD overlay (showHud acikken calisir). */
public final class TachyonHud {
    private TachyonHud() {}

    public static void render(class_332 ctx) {
        TachyonConfig c = TachyonConfig.get();
        if (!c.enabled || !c.showHud) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.method_53526().method_53536()) return; // F3 acikken cakisma olmasin

        List<String> lines = new ArrayList<>();
        lines.add("Tachyon-Real " + TachyonReal.VERSION);

        if (c.hudShowFps) {
            lines.add(String.format("FPS %d (ort %.0f)", mc.method_47599(), FrameProfiler.averageFps()));
        }
        if (c.hudShowFrameTime) {
            lines.add(String.format("Frame %.2f ms", FrameProfiler.averageFrameTime()));
        }
        if (c.hudShowOnePercentLow) {
            lines.add(String.format("%%1 low %.0f fps", FrameProfiler.onePercentLowFps()));
        }
        if (c.hudShowMemory) {
            lines.add(String.format("RAM %d / %d MB", FrameProfiler.usedMemoryMb(), FrameProfiler.maxMemoryMb()));
        }
        if (c.hudShowCulling) {
            lines.add(String.format("Culled %d / %d (duvar %d)",
                CullingEngine.culled(), CullingEngine.tested(), CullingEngine.occluded()));
        }
        if (c.hudShowEntityCounts && mc.field_1687 != null) {
            lines.add(String.format("Entity %d | tick atlanan %d",
                mc.field_1687.method_18120(), TickThrottler.skippedClient()));
        }
        if (c.hudShowChunkStats) {
            lines.add(String.format("Parcacik reddedilen %d", ParticleBudget.rejected()));
            // The auto-tuner status line belongs to the hudShowChunkStats group and appears only
            // when dynamic tuning is on.
            if (c.dynamicTuning) lines.add("Oto: " + DynamicTuner.lastAction());
        }

        // Compact mode keeps the first four lines, and the title is one of them, so at most three
        // stat lines show.
        if (c.hudCompact && lines.size() > 4) lines = lines.subList(0, 4);

        int x = c.hudX;
        int y = c.hudY;
        int width = 0;
        for (String line : lines) width = Math.max(width, mc.field_1772.method_1727(line));
        // Each line takes 10 pixels, plus 4 pixels of padding; e.g. 5 lines give a height of 54.
        int height = lines.size() * 10 + 4;
        if (c.hudBackgroundAlpha > 0) {
            // The alpha is capped at 255 and shifted into the top byte with zero RGB, so the
            // background is black; e.g. 128 becomes 0x80000000. Values of 0 or below skip the
            // background entirely.
            int alpha = Math.min(255, c.hudBackgroundAlpha) << 24;
            // The rectangle reaches 2 pixels left of and above the text, and 4 pixels past the
            // widest measured line.
            ctx.method_25294(x - 2, y - 2, x + width + 4, y + height, alpha);
        }
        int row = y;
        for (String line : lines) {
            ctx.method_25303(mc.field_1772, line, x, row, c.hudColor);
            row += 10;
        }
    }
}
