package com.weldera.tachyon.mixin.client;

import com.weldera.tachyon.config.TachyonConfig;

import net.minecraft.class_9919;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Removes the inactivity framerate limit by forcing the limiter's framerate
 * to Integer.MAX_VALUE when framerate unlocking is enabled.
 */
@Mixin(class_9919.class)
public abstract class InactivityFpsLimiterMixin {

    @Inject(method = "method_61937", at = @At("HEAD"), cancellable = true)
    private void tachyon$unlock(CallbackInfoReturnable<Integer> cir) {
        TachyonConfig c = TachyonConfig.get();
        if (!c.enabled || !c.unlockFramerate) return;
        // While enabled, the original method never runs. Integer.MAX_VALUE stands for an uncapped
        // framerate.
        cir.setReturnValue(Integer.MAX_VALUE);
    }
}
