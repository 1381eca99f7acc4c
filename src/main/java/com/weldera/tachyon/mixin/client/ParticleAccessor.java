/*
 * Generated getters expose three double fields of class_703 so ParticleManagerMixin can hand each
 * particle's position to ParticleBudget.
 */
package com.weldera.tachyon.mixin.client;

import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_703.class)
public interface ParticleAccessor {
    @Accessor("field_3874")
    double tachyon$getX();

    @Accessor("field_3854")
    double tachyon$getY();

    @Accessor("field_3871")
    double tachyon$getZ();
}
