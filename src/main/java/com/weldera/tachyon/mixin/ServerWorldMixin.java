package com.weldera.tachyon.mixin;

import com.weldera.tachyon.core.TickThrottler;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Server-side entity tick throttle, measured against the nearest player within
 * 512 blocks. Entities with no player in that range are never skipped.
 */
@Mixin(class_3218.class)
public abstract class ServerWorldMixin {

    @Inject(method = "method_18762", at = @At("HEAD"), cancellable = true)
    private void tachyon$tickEntity(class_1297 entity, CallbackInfo ci) {
        class_3218 self = (class_3218) (Object) this;
        // The 512-block radius limits throttling. Beyond it pos is null, and skipServer never
        // skips.
        class_1657 nearest = self.method_18460(entity, 512.0D);
        class_243 pos = nearest == null ? null : nearest.method_73189();
        // Cancelling at HEAD drops this entity's whole tick for this call.
        if (TickThrottler.skipServer(entity, pos)) {
            ci.cancel();
        }
    }
}
