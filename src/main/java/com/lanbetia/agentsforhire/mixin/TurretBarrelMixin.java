package com.lanbetia.agentsforhire.mixin;

import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fits Bear's Turrets barrel geometry to shrunk turrets and lets owned
 * turrets shoot whatever is not on their side.
 *
 * <p>{@code @Pseudo}: if the turret class is not present, mixin skips this.
 */
@Pseudo
@Mixin(targets = "com.bearsbizarre.entity.TurretEntity", remap = false)
public abstract class TurretBarrelMixin {

    /**
     * Shadowed so the muzzle hook can call the turret's own barrelPivot; that call passes through
     * scalePivot below, so it returns the already scaled pivot.
     */
    @Shadow(remap = false)
    public abstract Vec3 barrelPivot(float partial);

    /**
     * Pulls the barrel pivot toward the turret's position by the shrink
     * scale. Logs once, the first time it runs.
     */
    @Inject(method = "barrelPivot(F)Lnet/minecraft/world/phys/Vec3;", at = @At("RETURN"), cancellable = true, remap = false)
    private void agentsforhire$scalePivot(float partial, CallbackInfoReturnable<Vec3> cir) {
        // The cast goes through Object because the mixin class is not declared as an Entity; at
        // runtime this is the turret.
        var self = (net.minecraft.world.entity.Entity) (Object) this;
        // The flag is static, so this line is logged once per game, not once per turret.
        if (!agentsforhire$announced) {
            agentsforhire$announced = true;
            org.apache.logging.log4j.LogManager.getLogger("agentsforhire")
                .info("barrel mixin attached; this turret shrunk={} owned={} scale={}",
                    com.lanbetia.agentsforhire.shop.BearTurret.isShrunk(self),
                    com.lanbetia.agentsforhire.shop.BearTurret.owner(self) != null,
                    com.lanbetia.agentsforhire.shop.TurretOwnership.SCALE);
        }
        // Unshrunk turrets keep the pivot the turret computed.
        if (!com.lanbetia.agentsforhire.shop.BearTurret.isShrunk(self)) return;
        net.minecraft.world.phys.Vec3 at = self.position();
        net.minecraft.world.phys.Vec3 pivot = cir.getReturnValue();
        // Shrinks the pivot's offset from the turret's feet: position (0,0,0) and pivot (0,1,0)
        // give (0,0.35,0).
        cir.setReturnValue(at.add(pivot.subtract(at)
            .scale(com.lanbetia.agentsforhire.shop.TurretOwnership.SCALE)));
    }

    private static boolean agentsforhire$announced;

    /**
     * An owned turret treats anything not on its owner's side as fair game.
     */
    @Inject(method = "isFairGame(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("RETURN"), cancellable = true, remap = false)
    private void agentsforhire$hurtWhatItShootsAt(net.minecraft.world.entity.LivingEntity other, CallbackInfoReturnable<Boolean> cir) {
        net.minecraft.world.entity.Entity self = (net.minecraft.world.entity.Entity)(Object)this;
        // Unowned turrets keep the turret's own answer; owned ones can only widen it to true,
        // never narrow it.
        if (com.lanbetia.agentsforhire.shop.BearTurret.owner(self) == null) return;
        if (com.lanbetia.agentsforhire.shop.BearTurret.sameSide(self, other)) return;
        cir.setReturnValue(true);
    }

    /**
     * A shrunk turret may aim down as far as 75 degrees.
     */
    @Inject(method = "maxDepression()F", at = @At("RETURN"), cancellable = true, remap = false)
    private void agentsforhire$letItLookDown(CallbackInfoReturnable<Float> cir) {
        if (!com.lanbetia.agentsforhire.shop.BearTurret.isShrunk((net.minecraft.world.entity.Entity)(Object)this)) return;
        // Replaces whatever limit the turret returned, even a larger one.
        cir.setReturnValue(75f);
    }

    /**
     * Scales the muzzle's offset from the (already scaled) pivot by the same
     * shrink scale, so shots leave from the shortened barrel.
     */
    @Inject(method = "barrelMuzzle(F)Lnet/minecraft/world/phys/Vec3;", at = @At("RETURN"), cancellable = true, remap = false)
    private void agentsforhire$scaleMuzzle(float partial, CallbackInfoReturnable<Vec3> cir) {
        var self = (net.minecraft.world.entity.Entity) (Object) this;
        if (!com.lanbetia.agentsforhire.shop.BearTurret.isShrunk(self)) return;
        net.minecraft.world.phys.Vec3 pivot = barrelPivot(partial);
        net.minecraft.world.phys.Vec3 barrel = cir.getReturnValue().subtract(pivot);
        // A muzzle 2 blocks from the scaled pivot ends up 0.7 blocks from it.
        cir.setReturnValue(pivot.add(barrel.scale(com.lanbetia.agentsforhire.shop.TurretOwnership.SCALE)));
    }
}
