package com.lanbetia.agentsforhire.mixin;

import com.lanbetia.agentsforhire.shop.BearTurret;
import com.lanbetia.agentsforhire.shop.TurretOwnership;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales the dimensions a shrunk Bear's Turrets turret reports, so its
 * hitbox matches its size.
 *
 * <p>The turret's entity type is looked up once, on first use.
 */
@Mixin(LivingEntity.class)
public abstract class TurretSizeMixin {

    /**
     * Filled on the first call; stays null when the turret mod is absent, which makes the hook a
     * no-op for every entity.
     */
    private static Object agentsforhire$bearTurretType;
    private static boolean agentsforhire$looked;

    /**
     * Runs for every living entity's getDimensions, the final method a mob's box comes from (it
     * never calls Entity's), so the cheap type check comes before isShrunk; require = 1 fails
     * loading if the target method is not found.
     */
    @Inject(method = "getDimensions", at = @At("RETURN"), cancellable = true,
            require = 1)
    private void agentsforhire$shrinkBoughtTurret(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
        Entity self = (Entity) (Object) this;
        if (!agentsforhire$looked) {
            agentsforhire$looked = true;
            agentsforhire$bearTurretType = BearTurret.available()
                ? ForgeRegistries.ENTITY_TYPES.getValue(BearTurret.ID) : null;
        }
        if (agentsforhire$bearTurretType == null || self.getType() != agentsforhire$bearTurretType) return;
        if (!BearTurret.isShrunk(self)) return;

        EntityDimensions full = cir.getReturnValue();
        // A 1.0 by 2.0 box becomes 0.35 by 0.7.
        cir.setReturnValue(full.scale(TurretOwnership.SCALE));
    }
}
