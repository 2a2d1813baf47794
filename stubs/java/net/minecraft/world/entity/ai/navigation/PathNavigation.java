// Stand-in for Minecraft 1.21.1's PathNavigation (stubs/, see README): no path finding; each tick walks the
// mob straight (horizontally) toward where it was sent, at its movement speed times the speed modifier.
// Stand-in: concrete, with a (Mob) constructor (the real class is abstract, built with (Mob, Level)).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private static final double ARRIVED = 0.5D;
    protected final Mob mob;
    protected double speedModifier;
    private boolean inProgress;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private Entity wantedEntity;
    private boolean canFloat;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.wantedEntity = null;
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.inProgress = true;
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        if (entity == null) return false;
        this.moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
        this.wantedEntity = entity;
        return true;
    }

    public void tick() {
        if (!this.inProgress) return;
        if (this.wantedEntity != null) {
            // Following an entity re-aims at where it stands now.
            if (this.wantedEntity.isRemoved()) {
                this.stop();
                return;
            }
            this.wantedX = this.wantedEntity.getX();
            this.wantedY = this.wantedEntity.getY();
            this.wantedZ = this.wantedEntity.getZ();
        }
        double dx = this.wantedX - this.mob.getX();
        double dz = this.wantedZ - this.mob.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist <= ARRIVED) {
            this.stop();
            return;
        }
        double step = Math.min(dist, this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * this.speedModifier);
        // Faces the way it walks; the body turns with it (vanilla's body rotation control).
        float yaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        this.mob.setYRot(yaw);
        this.mob.yBodyRot = yaw;
        this.mob.setPos(this.mob.getX() + dx / dist * step, this.mob.getY(), this.mob.getZ() + dz / dist * step);
        if (dist - step <= ARRIVED) this.stop();
    }

    public void stop() {
        this.inProgress = false;
        this.wantedEntity = null;
    }

    public boolean isDone() {
        return !this.inProgress;
    }

    public boolean isInProgress() {
        return this.inProgress;
    }

    public void setSpeedModifier(double speedModifier) {
        this.speedModifier = speedModifier;
    }

    public void setCanFloat(boolean canFloat) {
        this.canFloat = canFloat;
    }

    public boolean canFloat() {
        return this.canFloat;
    }
}
