// Stand-in for Minecraft 1.21.1's ThrowableProjectile (stubs/, see README): moves by its motion,
// applies getDefaultGravity, and hits the first entity on its path that canHitEntity allows, or a
// block. No drag, no water.
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1D, shooter.getZ());
        setOwner(shooter);
    }

    protected double getDefaultGravity() {
        return 0.03D;
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        Vec3 to = from.add(motion);
        HitResult hit = findHit(from, to);
        if (hit != null) {
            if (!level().isClientSide) onHit(hit);
            if (isRemoved()) return;
        }
        // Rotation stays as shoot set it; the game turns the projectile along its motion each
        // tick.
        setPos(to.x, to.y, to.z);
        if (!isNoGravity()) setDeltaMovement(motion.x, motion.y - getDefaultGravity(), motion.z);
    }

    private HitResult findHit(Vec3 from, Vec3 to) {
        double length = to.subtract(from).length();
        double blockAt = Double.MAX_VALUE;
        BlockHitResult blockHit = null;
        int steps = Math.max(1, (int) Math.ceil(length / 0.1D));
        for (int i = 1; i <= steps; i++) {
            Vec3 at = from.add(to.subtract(from).scale((double) i / steps));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            if (!level().getBlockState(pos).isAir()) {
                blockAt = at.distanceTo(from);
                // Any non-air block counts whole and the face is always UP; the game clips against
                // block shapes and reports the face struck.
                blockHit = new BlockHitResult(at, Direction.UP, pos, false);
                break;
            }
        }
        Entity best = null;
        Vec3 bestAt = null;
        AABB sweep = getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0D);
        for (Entity e : level().getEntities(this, sweep, this::canHitEntity)) {
            Optional<Vec3> at = e.getBoundingBox().inflate(0.3D).clip(from, to);
            if (at.isEmpty()) continue;
            double d = at.get().distanceTo(from);
            if (d < blockAt && (bestAt == null || d < bestAt.distanceTo(from))) {
                best = e;
                bestAt = at.get();
            }
        }
        if (best != null) return new EntityHitResult(best, bestAt);
        return blockHit;
    }
}
