/*
 * Applies the generic renderer's name-tag rules to class_922's method_4055; the descriptor pins
 * the overload taking class_1309 and a double. The distance cap and the optional method_6057 check
 * can only force false, leaving vanilla in charge otherwise.
 */
package com.weldera.tachyon.mixin.client;

import com.weldera.tachyon.config.TachyonConfig;

import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Name-tag visibility gating for LivingEntity renderers, which override the
 * generic hasLabel check.
 */
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    @Inject(
        method = "method_4055(Lnet/minecraft/class_1309;D)Z",
        at = @At("HEAD"),
        cancellable = true
    )
    private void tachyon$hasLabel(
        class_1309 entity, double squaredDistanceToCamera,
        CallbackInfoReturnable<Boolean> cir
    ) {
        TachyonConfig c = TachyonConfig.get();
        if (!c.enabled || !c.nameTagCulling) return;

        // Squared against squared: nameTagMaxDistance 16 hides tags beyond 256, i.e. past 16
        // blocks.
        if (squaredDistanceToCamera > c.nameTagMaxDistance * c.nameTagMaxDistance) {
            cir.setReturnValue(false);
            return;
        }
        if (c.hideNameTagsThroughWalls) {
            class_310 mc = class_310.method_1551();
            // A null field_1724 skips this check entirely.
            if (mc.field_1724 != null && !mc.field_1724.method_6057(entity)) {
                cir.setReturnValue(false);
            }
        }
    }
}
