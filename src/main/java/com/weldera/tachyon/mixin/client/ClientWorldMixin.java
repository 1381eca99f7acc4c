package com.weldera.tachyon.mixin.client;

import com.weldera.tachyon.core.TickThrottler;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side entity tick throttle: cancels the per-entity tick for entities
 * the throttler decides to skip.
 */
@Mixin(class_638.class)
public abstract class ClientWorldMixin {

    @Inject(method = "method_18646", at = @At("HEAD"), cancellable = true)
    private void tachyon$tickEntity(class_1297 entity, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // Without a local player there is nothing to measure from, so nothing is throttled.
        if (mc.field_1724 == null || entity == mc.field_1724) return; // never throttle the local player
        // Distance is measured from the local player's position.
        if (TickThrottler.skipClient(entity, mc.field_1724.method_73189())) {
            ci.cancel();
        }
    }
}
