package com.lanbetia.agentsforhire.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * A round loosed by the secret turret.
 *
 * A real projectile with a limited travel distance, not a hitscan trace:
 * whatever steps into its path between the turret and its target can be hit.
 */
public class EntityTurretBolt extends EntityThrowable {

    private static final float DAMAGE = 3.0F;
    private static final float SPEED = 2.4F;
    /**
     * Compared squared in the tick check (676). It sits a little past the turret's 24-block hold
     * distance, so a target near that edge can still be reached.
     */
    private static final double MAX_TRAVEL = 26.0;

    private double firedX;
    private double firedY;
    private double firedZ;

    public EntityTurretBolt(World world) {
        super(world);
        func_70105_a(0.2F, 0.2F);
    }

    public EntityTurretBolt(World world, EntityLivingBase shooter) {
        super(world, shooter);
        func_70105_a(0.2F, 0.2F);
        field_184539_c = shooter;
    }

    /** Record the muzzle, so we know how far this shot has actually traveled. */
    public void markOrigin() {
        // Call after the bolt is placed at the muzzle. Until then the fired fields stay 0, and
        // distance counts from 0, 0, 0.
        firedX = field_70165_t;
        firedY = field_70163_u;
        firedZ = field_70161_v;
    }

    /** Push it down the barrel: SPEED along the given unit direction, no spray. */
    public void fire(double dx, double dy, double dz) {
        func_70186_c(dx, dy, dz, SPEED, 0.0F);
    }

    @Override
    protected float func_70185_h() {
        return 0.0F;   // no gravity
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // Checked only on the server and only while the bolt still lives.
        if (!field_70128_L && !field_70170_p.field_72995_K) {
            // Too far out and gone to nothing.
            double dx = field_70165_t - firedX;
            double dy = field_70163_u - firedY;
            double dz = field_70161_v - firedZ;
            if (dx * dx + dy * dy + dz * dz > MAX_TRAVEL * MAX_TRAVEL) {
                func_70106_y();
            }
        }
    }

    @Override
    protected void func_70184_a(RayTraceResult hit) {
        if (field_70170_p.field_72995_K) {
            return;
        }

        // A friendly entity takes no damage, but the bolt is still removed below, so friendlies
        // block shots.
        if (hit.field_72308_g != null && !friendly(hit.field_72308_g)) {
            hit.field_72308_g.func_70097_a(DamageSource.func_76356_a(this, func_85052_h()), DAMAGE);
        }

        // Impact puff at the hit point.
        double x = hit.field_72307_f == null ? field_70165_t : hit.field_72307_f.field_72450_a;
        double y = hit.field_72307_f == null ? field_70163_u : hit.field_72307_f.field_72448_b;
        double z = hit.field_72307_f == null ? field_70161_v : hit.field_72307_f.field_72449_c;
        if (field_70170_p instanceof WorldServer) {
            ((WorldServer) field_70170_p).func_180505_a(EnumParticleTypes.CRIT, true,
                    x, y, z, 4, 0.1, 0.1, 0.1, 0.05);
        }

        func_70106_y();
    }

    private boolean friendly(Entity struck) {
        EntityLivingBase shooter = func_85052_h();
        // With no shooter, anything struck counts as hostile.
        if (shooter == null) {
            return false;
        }
        if (struck == shooter) {
            return true;
        }
        // Uses the turret's own side rule, so a bolt never harms what its turret spares on side
        // grounds.
        return shooter instanceof EntitySecretTurret && ((EntitySecretTurret) shooter).sameSide(struck);
    }

    @Override
    public boolean func_70112_a(double distanceSq) {
        // Rendered out to 128 blocks.
        return distanceSq < 128.0 * 128.0;
    }

    @Override
    public int func_70070_b() {
        return 15 << 20 | 15 << 4;
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74780_a("FiredX", firedX);
        tag.func_74780_a("FiredY", firedY);
        tag.func_74780_a("FiredZ", firedZ);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        if (tag.func_74764_b("FiredX")) {
            firedX = tag.func_74769_h("FiredX");
            firedY = tag.func_74769_h("FiredY");
            firedZ = tag.func_74769_h("FiredZ");
        } else {
            // Without these keys, travel counts from where the bolt was read in.
            markOrigin();
        }
    }
}
