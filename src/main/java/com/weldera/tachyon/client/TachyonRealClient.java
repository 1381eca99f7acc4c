/*
 * Wires up the client side: the F6 key binding, the /tachyon commands, an end-of-tick handler and
 * a HUD render handler. Each tick advances culling, both tick-throttler counters, the FPS unlocker
 * and the dynamic tuner, then drains HUD-key presses and may log stats. Each HUD frame notifies
 * FrameProfiler, draws the overlay and only afterwards resets the per-frame culling and particle
 * counters. As a result, the overlay reads the counts gathered since the previous reset.
 */
package com.weldera.tachyon.client;

import com.weldera.tachyon.TachyonReal;
import com.weldera.tachyon.config.TachyonConfig;
import com.weldera.tachyon.core.CullingEngine;
import com.weldera.tachyon.core.DynamicTuner;
import com.weldera.tachyon.core.FpsUnlocker;
import com.weldera.tachyon.core.FrameProfiler;
import com.weldera.tachyon.core.ParticleBudget;
import com.weldera.tachyon.core.TickThrottler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/** Istemci tarafinin kullanici yuzeyi: HUD, komutlar, tus, istatistik logu. */
public class TachyonRealClient implements ClientModInitializer {

    /**
     * Counts ticks since the last stats log line; only maybeLog reads or changes it.
     */
    private static int logCounter;
    private static class_304 hudKey;

    @Override
    public void onInitializeClient() {
        hudKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.tachyon_real.hud",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_F6,
            class_304.class_11900.method_74698(class_2960.method_60655(TachyonReal.MOD_ID, "main"))));

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> TachyonCommand.register(dispatcher));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            CullingEngine.onClientTick();
            TickThrottler.clientTick();
            TickThrottler.serverTick();
            FpsUnlocker.tick(client);
            FpsUnlocker.logOnce(client);
            DynamicTuner.tick(client);

            // The loop runs while method_1436 returns true and flips and saves showHud on each
            // pass, so an even number of passes in one tick leaves it unchanged.
            while (hudKey.method_1436()) {
                TachyonConfig.get().showHud = !TachyonConfig.get().showHud;
                TachyonConfig.save();
            }
            maybeLog(client);
        });

        HudRenderCallback.EVENT.register((ctx, tickCounter) -> {
            FrameProfiler.onFrame();
            TachyonHud.render(ctx);
            // Cerceve basi sifirlamalar
            CullingEngine.beginFrame();
            ParticleBudget.resetStats();
        });

        TachyonReal.LOGGER.info("Tachyon-Real istemci tarafi hazir");
    }

    private static void maybeLog(class_310 client) {
        TachyonConfig c = TachyonConfig.get();
        if (!c.logStatsToConsole || client.field_1687 == null) return;
        // The interval is raised to at least 1 second and converted at 20 ticks per second; e.g. a
        // 5-second interval logs on every 100th counted tick. The counter advances only while
        // logging is on and client.field_1687 is set.
        if (++logCounter < Math.max(1, c.logIntervalSeconds) * 20) return;
        logCounter = 0;
        TachyonReal.LOGGER.info(String.format(
            "FPS ort %.1f | %%1 low %.1f | culled %d/%d | RAM %d MB",
            FrameProfiler.averageFps(), FrameProfiler.onePercentLowFps(),
            CullingEngine.culled(), CullingEngine.tested(), FrameProfiler.usedMemoryMb()));
    }
}
