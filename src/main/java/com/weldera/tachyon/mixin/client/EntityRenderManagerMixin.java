/*
 * Hooks the head of class_898's method_3950 and asks CullingEngine.shouldCull with the entity and
 * the passed x, y, z; a cull decision forces a false result, skipping the vanilla check, and
 * anything else lets the original method run unchanged.
 */
package com.weldera.tachyon.mixin.client;

import com.weldera.tachyon.core.CullingEngine;

import net.minecraft.class_1297;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Centralized entity render culler: lets {@link CullingEngine} veto the
 * shouldRender check for any entity.
 */
@Mixin(class_898.class)
public abstract class EntityRenderManagerMixin {

    @Inject(
        method = "method_3950",
        at = @At("HEAD"),
        cancellable = true
    )
    private void tachyon$shouldRender(
        class_1297 entity, class_4604 frustum, double x, double y, double z,
        CallbackInfoReturnable<Boolean> cir
    ) {
        // Only a cull verdict overrides, so this hook can hide entities but never make one render
        // that vanilla would reject.
        if (CullingEngine.shouldCull(entity, x, y, z)) {
            cir.setReturnValue(false);
        }
    }
}
