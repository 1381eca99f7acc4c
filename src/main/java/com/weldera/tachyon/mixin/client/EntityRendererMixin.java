/*
 * Hooks two class_897 methods at their head; each reads TachyonConfig.get() on every call and does
 * nothing unless enabled and its own feature flag are set. The label hook forces false past
 * nameTagMaxDistance or, with hideNameTagsThroughWalls, when method_6057 on the client's
 * field_1724 fails. The shadow hook forces 0.0F past shadowMaxDistance. Both can only hide, never
 * show what vanilla hides.
 */
package com.weldera.tachyon.mixin.client;

import com.weldera.tachyon.config.TachyonConfig;

import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Generic entity renderer gating:
 * 1. hasLabel (name tag visibility) -> distance limit + optional wall check.
 * 2. shadow radius -> per-entity shadow distance cap.
 */
@Mixin(class_897.class)
public abstract class EntityRendererMixin {

    @Inject(
        method = "method_3921",
        at = @At("HEAD"),
        cancellable = true
    )
    private void tachyon$hasLabel(class_1297 entity, double distanceSq, CallbackInfoReturnable<Boolean> cir) {
        TachyonConfig c = TachyonConfig.get();
        if (!c.enabled || !c.nameTagCulling) return;

        // distanceSq arrives squared, so the limit is squared too: with nameTagMaxDistance 64, a
        // tag at 70 blocks gives 4900 > 4096 and is hidden.
        if (distanceSq > c.nameTagMaxDistance * c.nameTagMaxDistance) {
            // Returning here skips the wall check once distance alone has decided.
            cir.setReturnValue(false);
            return;
        }
        if (c.hideNameTagsThroughWalls) {
            class_310 mc = class_310.method_1551();
            // With field_1724 null the wall check is skipped and the vanilla result stands.
            if (mc.field_1724 != null && !mc.field_1724.method_6057(entity)) {
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(
        method = "method_55831",
        at = @At("HEAD"),
        cancellable = true
    )
    private void tachyon$shadow(
        class_10017 state, CallbackInfoReturnable<Float> cir
    ) {
        TachyonConfig c = TachyonConfig.get();
        if (!c.enabled || !c.cullEntityShadows) return;

        // field_53332 is compared against a squared limit, so shadowMaxDistance 32 sets a cutoff
        // of 1024.
        if (state.field_53332 > c.shadowMaxDistance * c.shadowMaxDistance) {
            cir.setReturnValue(0.0F);
        }
    }
}
