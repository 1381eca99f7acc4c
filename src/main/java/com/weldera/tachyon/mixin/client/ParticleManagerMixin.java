package com.weldera.tachyon.mixin.client;

import com.weldera.tachyon.core.ParticleBudget;

import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gates every particle addition through {@link ParticleBudget} and resets the
 * budget's per-tick counter at the start of each particle manager tick.
 */
@Mixin(class_702.class)
public abstract class ParticleManagerMixin {

    @Inject(method = "method_3058(Lnet/minecraft/class_703;)V", at = @At("HEAD"), cancellable = true)
    private void tachyon$addParticle(class_703 particle, CallbackInfo ci) {
        // The cast only works because ParticleAccessor is mixed into class_703.
        ParticleAccessor acc = (ParticleAccessor) particle;
        if (ParticleBudget.reject(acc.tachyon$getX(), acc.tachyon$getY(), acc.tachyon$getZ())) {
            ci.cancel();
        }
    }

    @Inject(method = "method_3057", at = @At("HEAD"))
    private void tachyon$tick(CallbackInfo ci) {
        // Resetting here makes maxParticles limit additions per tick, not particles alive at once.
        ParticleBudget.tick();
    }
}
