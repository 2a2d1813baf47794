package com.lanbetia.agentsforhire.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * A green ray shot: fast, nearly flat flight. On impact it deals direct
 * damage to whatever it struck and then either bursts in a splash that hurts
 * everything nearby, or just pops.
 *
 * <p>Backstabs ({@link #backstab}) hit for 3x the direct damage and throw
 * crit particles.</p>
 *
 * <p>{@link #splashes} chooses between the splash burst and the small pop.</p>
 */
public class EntityRayShot extends EntityThrowable
{
    /** Nearly flat flight. */
    private static final float GRAVITY = 0.005F;
    /**
     * Compared with >, so the shot expires on its 61st tick.
     */
    private static final int MAX_LIFE = 60; // ~3 seconds of flight

    /** Launch speed; fired with no spread. */
    private static final float SPEED = 1.6F;

    private static final float DIRECT_DAMAGE = 6.0F;
    private static final float BACKSTAB_MULTIPLIER = 3.0F;
    private static final double SPLASH_RADIUS = 3.5D;
    private static final float SPLASH_DAMAGE = 7.0F;

    /** Particle pairs per tick in the client-side trail. */
    private static final int TRAIL_PARTICLES = 2;
    /** The shot's green, used as an RGB tint for SPELL_MOB particles. */
    private static final double GREEN_R = 0.1D, GREEN_G = 1.0D, GREEN_B = 0.25D;

    private boolean backstab;

    private boolean splashes;

    /** How far past the shooter's centre a shot starts, scaled by the shooter's width. */
    public static double clearOf(net.minecraft.entity.Entity shooter)
    {
        // Width 1.0 gives 0.95 blocks: half the width plus a 0.45 margin.
        return shooter.field_70130_N * 0.5D + 0.45D;
    }

    public EntityRayShot(World world)
    {
        super(world);
    }

    public EntityRayShot(World world, EntityLivingBase shooter)
    {
        super(world, shooter);
        this.field_184539_c = shooter;
    }

    /** Fire straight at a unit direction. */
    public void shoot(double dx, double dy, double dz)
    {
        // Zero inaccuracy, so there is no random spread, at 1.6 blocks per tick.
        func_70186_c(dx, dy, dz, SPEED, 0.0F);
    }

    public void setBackstab(boolean backstab)
    {
        this.backstab = backstab;
    }

    public boolean isBackstab()
    {
        return this.backstab;
    }

    public void setSplashes(boolean splashes)
    {
        this.splashes = splashes;
    }

    @Override
    protected float func_70185_h()
    {
        return GRAVITY;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_(); // flight (gravity + movement)
        // The shot may have died during the flight step (e.g. on impact), so nothing more runs.
        if (this.field_70128_L) return;

        // CLIENT: the green sparkle trail.
        if (this.field_70170_p.field_72995_K)
        {
            trail();
            // Returning here keeps the lifetime check server-side.
            return;
        }

        if (this.field_70173_aa > MAX_LIFE)
        {
            // A splashing shot bursts where it is. A non-splashing one vanishes without a pop.
            if (this.splashes) splash(this.field_70165_t, this.field_70163_u, this.field_70161_v);
            func_70106_y(); // expires; a splashing shot bursts first
        }
    }

    /** Sparse green sparkle along the shot's recent path. */
    private void trail()
    {
        for (int i = 0; i < TRAIL_PARTICLES; i++)
        {
            // Ages 1/3 and 2/3 of a tick back along the velocity, so the sparkles trail behind the
            // shot.
            double age = (i + 1) / 3.0D;
            double px = this.field_70165_t - this.field_70159_w * age;
            double py = this.field_70163_u - this.field_70181_x * age;
            double pz = this.field_70161_v - this.field_70179_y * age;
            this.field_70170_p.func_175688_a(net.minecraft.util.EnumParticleTypes.VILLAGER_HAPPY, px, py, pz, 0, 0, 0);
            // SPELL_MOB reads its speed arguments as an RGB tint.
            this.field_70170_p.func_175688_a(net.minecraft.util.EnumParticleTypes.SPELL_MOB, px, py, pz, GREEN_R, GREEN_G, GREEN_B);
        }
    }

    @Override
    protected void func_70184_a(RayTraceResult hit)
    {
        // The client ignores impacts; the server's removal and effects reach it.
        if (this.field_70170_p.field_72995_K) return; // server decides

        double x = this.field_70165_t, y = this.field_70163_u, z = this.field_70161_v;
        // Uses the exact hit point when present, else the shot's own position.
        if (hit.field_72307_f != null)
        {
            x = hit.field_72307_f.field_72450_a;
            y = hit.field_72307_f.field_72448_b;
            z = hit.field_72307_f.field_72449_c;
        }

        // The splash does not exclude the struck entity, so a backstab can deal 18 direct plus up
        // to 7 splash.
        if (hit.field_72308_g != null) hit(hit.field_72308_g);
        if (this.splashes) splash(x, y, z);
        else pop(x, y, z);

        func_70106_y();
    }

    /** The direct hit on whatever it struck. */
    private void hit(Entity target)
    {
        if (friendly(target)) return;
        // 6 normally, 18 for a backstab.
        float damage = this.backstab ? DIRECT_DAMAGE * BACKSTAB_MULTIPLIER : DIRECT_DAMAGE;
        target.func_70097_a(DamageSource.func_76356_a(this, func_85052_h()), damage);
        if (this.backstab && this.field_70170_p instanceof net.minecraft.world.WorldServer)
        {
            // Crit burst on the victim.
            ((net.minecraft.world.WorldServer) this.field_70170_p).func_180505_a(
                    net.minecraft.util.EnumParticleTypes.CRIT, true,
                    target.field_70165_t, target.field_70163_u + target.field_70131_O * 0.6D, target.field_70161_v,
                    12, 0.3D, 0.3D, 0.3D, 0.2D);
        }
    }

    private boolean friendly(Entity target)
    {
        // With no owner, nothing is friendly. The owner is always friendly.
        EntityLivingBase owner = func_85052_h();
        if (owner == null) return false;
        if (target == owner) return true;
        // A turret decides its own side.
        if (owner instanceof EntitySecretTurret && ((EntitySecretTurret) owner).sameSide(target)) return true;
        // An agent's shots never touch his owner.
        if (owner instanceof EntityAgent)
        {
            EntityLivingBase master = ((EntityAgent) owner).func_70902_q();
            // For an agent, only his master is spared, and only while he has one.
            return master != null && target == master;
        }
        return false;
    }

    /** Falloff damage to everything hittable within {@link #SPLASH_RADIUS}. */
    private void splash(double x, double y, double z)
    {
        AxisAlignedBB area = new AxisAlignedBB(
                x - SPLASH_RADIUS, y - SPLASH_RADIUS, z - SPLASH_RADIUS,
                x + SPLASH_RADIUS, y + SPLASH_RADIUS, z + SPLASH_RADIUS);
        // The shot itself is excluded from the search.
        for (Entity nearby : this.field_70170_p.func_72839_b(this, area))
        {
            if (!nearby.func_70075_an() && !(nearby instanceof EntityLivingBase)) continue;
            if (friendly(nearby)) continue;
            double dx = nearby.field_70165_t - x;
            // Distance is measured to the entity's mid-height.
            double dy = nearby.field_70163_u + nearby.field_70131_O * 0.5D - y;
            double dz = nearby.field_70161_v - z;
            double distance = net.minecraft.util.math.MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);
            // The search box is a cube, so its corners beyond the radius are dropped here.
            if (distance > SPLASH_RADIUS) continue;
            // Linear falloff: 7 at the centre, 3.5 at 1.75 blocks, 0 at 3.5 blocks.
            float damage = (float) (SPLASH_DAMAGE * (1.0D - distance / SPLASH_RADIUS));
            if (damage <= 0.0F) continue;
            nearby.func_70097_a(DamageSource.func_188405_b(func_85052_h()), damage);
        }
        blast(x, y, z);
    }

    /**
     * Explosion-style feedback for a splash: a sound, rings of sparkles at
     * four radii, explosion puffs and a green haze over the splash area.
     */
    private void blast(double x, double y, double z)
    {
        // The sound plays on any world, but the particles below need the server world.
        this.field_70170_p.func_184148_a(null, x, y, z, SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1.0F, 1.4F);

        if (!(this.field_70170_p instanceof net.minecraft.world.WorldServer)) return;
        net.minecraft.world.WorldServer world = (net.minecraft.world.WorldServer) this.field_70170_p;

        // Sparkle rings at four radii, with a little vertical jitter.
        double[] radii = {0.5D, 1.5D, 2.5D, 3.5D};
        for (double radius : radii)
        {
            // The four rings get 8, 15, 25 and 35 particles (83 in all). The 0.5 ring is raised
            // from 5 to the minimum of 8.
            int n = Math.max(8, (int) (radius * 10.0D)); // more particles on wider rings
            for (int i = 0; i < n; i++)
            {
                double angle = (double) i / n * Math.PI * 2.0D;
                // Vertical jitter of up to radius/4 either way.
                double dyy = (this.field_70146_Z.nextDouble() - 0.5D) * radius * 0.5D;
                world.func_180505_a(net.minecraft.util.EnumParticleTypes.VILLAGER_HAPPY, true,
                        x + Math.cos(angle) * radius, y + dyy, z + Math.sin(angle) * radius,
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

        // Large and small explosion puffs.
        world.func_180505_a(net.minecraft.util.EnumParticleTypes.EXPLOSION_LARGE, true, x, y, z,
                2, 0.4D, 0.4D, 0.4D, 0.0D);
        world.func_180505_a(net.minecraft.util.EnumParticleTypes.EXPLOSION_NORMAL, true, x, y, z,
                12, 0.6D, 0.6D, 0.6D, 0.08D);

        // Green haze across the splash area.
        for (int i = 0; i < 40; i++)
            world.func_180505_a(net.minecraft.util.EnumParticleTypes.SPELL_MOB, true,
                    x + (this.field_70146_Z.nextDouble() - 0.5D) * 3.5D,
                    y + (this.field_70146_Z.nextDouble() - 0.5D) * 3.5D,
                    z + (this.field_70146_Z.nextDouble() - 0.5D) * 3.5D,
                    0, GREEN_R, GREEN_G, GREEN_B, 1.0D);
    }

    /**
     * Feedback for a non-splashing shot: a soft sound, a small sparkle, one
     * puff and a quick green haze. Much smaller than the full blast.
     */
    private void pop(double x, double y, double z)
    {
        field_70170_p.func_184148_a(null, x, y, z,
                SoundEvents.field_187619_bk, SoundCategory.HOSTILE, 0.5F, 1.8F);
        // As in blast(), particles need the server world.
        if (!(this.field_70170_p instanceof net.minecraft.world.WorldServer)) return;
        net.minecraft.world.WorldServer world = (net.minecraft.world.WorldServer) this.field_70170_p;
        world.func_180505_a(net.minecraft.util.EnumParticleTypes.VILLAGER_HAPPY, true, x, y, z, 8, 0.25D, 0.25D, 0.25D, 0.0D); // small sparkle
        world.func_180505_a(net.minecraft.util.EnumParticleTypes.EXPLOSION_NORMAL, true, x, y, z, 1, 0.1D, 0.1D, 0.1D, 0.0D); // one small puff
        for (int i = 0; i < 10; i++) // quick green haze
            world.func_180505_a(net.minecraft.util.EnumParticleTypes.SPELL_MOB, true,
                    x + (this.field_70146_Z.nextDouble() - 0.5D) * 0.8D,
                    y + (this.field_70146_Z.nextDouble() - 0.5D) * 0.8D,
                    z + (this.field_70146_Z.nextDouble() - 0.5D) * 0.8D,
                    0, GREEN_R, GREEN_G, GREEN_B, 1.0D);
    }

    @Override
    public boolean func_70112_a(double distance)
    {
        // The argument is a squared distance, so this renders the shot out to 128 blocks.
        return distance < 128.0D * 128.0D;
    }

    @Override
    public int func_70070_b()
    {
        return 0xF000F0; // always fully lit
    }

    @Override
    public void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);
        compound.func_74757_a("Backstab", this.backstab);
        // Saved so a reloaded shot keeps its backstab and splash behaviour.
        compound.func_74757_a("Splashes", this.splashes);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);
        this.backstab = compound.func_74767_n("Backstab");
        this.splashes = compound.func_74767_n("Splashes");
    }
}
