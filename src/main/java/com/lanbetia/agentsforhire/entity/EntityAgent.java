package com.lanbetia.agentsforhire.entity;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAIFollowOwner;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAIOwnerHurtByTarget;
import net.minecraft.entity.ai.EntityAIOwnerHurtTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * The Agent — a hireable gunslinger loyal to one owner.
 *
 * <ul>
 *   <li>He targets whatever attacks or is attacked by his owner, whatever
 *       hurts him, and nearby hostile mobs.</li>
 *   <li>With a target he draws his pistol, keeps his distance, circles
 *       round to the target's back and fires splashing ray shots; shots
 *       from behind count as backstabs.</li>
 *   <li>The pistol stays out for a while after the last target is gone.</li>
 *   <li>His shots never hurt his owner.</li>
 * </ul>
 */
public class EntityAgent extends EntityTameable
{
    /** The ring radius he circles a foe at. */
    private static final double PREFERRED_RANGE = 8.0D;
    /** Back off when someone gets this close. */
    private static final double TOO_CLOSE = 5.0D;
    /** Close the gap beyond this. */
    private static final double TOO_FAR = 12.0D;

    private static final int SHOT_COOLDOWN = 30; // 1.5s between shots
    private static final int DRAW_TICKS = 9;     // ~0.45s from holster to fully drawn
    private static final int KEEP_OUT_TICKS = 60; // ~3s the gun stays out after the target is gone

    /** "Behind them" = the target faces this far away from the agent. */
    private static final double BEHIND_DOT = -0.35D;

    /** Synced so the renderer knows when to animate the pistol out/back in. */
    private static final DataParameter<Boolean> ARMED =
            EntityDataManager.func_187226_a(EntityAgent.class, DataSerializers.field_187198_h);

    /** 0 = holstered, 1 = fully drawn; eased each tick, read by the draw animation. */
    private float draw;
    /**
     * The previous tick's draw value, used for render interpolation.
     */
    private float drawO;

    /** While positive, the gun stays out. */
    private int holsterDelay;

    /**
     * Counts down on the server only.
     */
    private int shotCooldown;

    /** Ticks of pistol kick after a shot. */
    private int recoil;

    /**
     * The previous tick's recoil, for the renderer to interpolate against.
     */
    public float recoilO;

    /** Which way he circles a foe; re-rolled when a fight ends. */
    private int circleWay = 1;

    public EntityAgent(World world)
    {
        super(world);
        func_70105_a(1.0F, 1.9F);
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        // ARMED must be registered here, since isArmed() and the NBT load both read it.
        this.field_70180_af.func_187214_a(ARMED, Boolean.FALSE);
    }

    public boolean isArmed()
    {
        return this.field_70180_af.func_187225_a(ARMED);
    }

    public float drawProgress(float partialTicks)
    {
        // Linear blend between the last two ticks. For example, drawO 0.333, draw 0.444 and
        // partialTicks 0.5 give 0.389.
        return this.drawO + (this.draw - this.drawO) * partialTicks;
    }

    public int recoil()
    {
        return this.recoil;
    }

    /** The status byte that tells clients the agent fired. */
    private static final byte SHOT_EVENT = 4;

    @Override
    public void func_70103_a(byte id)
    {
        if (id == SHOT_EVENT) this.recoil = 5;
        else super.func_70103_a(id);
    }

    @Override
    public void func_70071_h_()
    {
        // Snapshots are taken before anything advances, so interpolation spans exactly one tick.
        this.recoilO = this.recoil;
        this.drawO = this.draw;
        super.func_70071_h_();
        // Runs on both sides from the synced ARMED flag, so the client animates without its own
        // gun logic.
        advanceDraw();
        if (this.recoil > 0) this.recoil--;

        if (this.field_70170_p.field_72995_K) return; // gun logic is server-side

        if (this.shotCooldown > 0) this.shotCooldown--;

        // Gun stays out while fighting, and for a while after the fight ends,
        // so it doesn't bob in and out between targets.
        if (func_70638_az() != null)
        {
            this.holsterDelay = KEEP_OUT_TICKS;
        }
        else if (this.holsterDelay > 0)
        {
            this.holsterDelay--;
        }
        // The flag is written only when it changes, to avoid resyncing every tick. The sound plays
        // only on drawing, not on holstering.
        boolean wantsItOut = this.holsterDelay > 0;
        if (wantsItOut != isArmed())
        {
            this.field_70180_af.func_187227_b(ARMED, wantsItOut);
            if (wantsItOut) func_184185_a(SoundEvents.field_187725_r, 0.7F, 1.6F);
        }
    }

    private void advanceDraw()
    {
        // A step of 1/9 takes nine ticks from 0 to 1, clamped at both ends.
        float step = 1.0F / DRAW_TICKS;
        if (isArmed())
        {
            this.draw = Math.min(1.0F, this.draw + step);
        }
        else
        {
            this.draw = Math.max(0.0F, this.draw - step);
        }
    }

    private boolean canShoot()
    {
        return this.shotCooldown <= 0;
    }

    private void shoot(EntityLivingBase target)
    {
        // The cooldown and recoil are set before the degenerate-aim return below, so even an
        // aborted shot costs a cooldown.
        this.shotCooldown = SHOT_COOLDOWN;
        this.recoil = 5;
        // recoil is not synced, so the client's copy is kicked by this status byte.
        this.field_70170_p.func_72960_a(this, SHOT_EVENT);

        // The muzzle sits 0.2 below his eyes, and the aim point 0.1 below the target's eyes.
        double muzzleY = this.field_70163_u + func_70047_e() - 0.2D;
        double dx = target.field_70165_t - this.field_70165_t;
        double dy = target.field_70163_u + target.func_70047_e() - 0.1D - muzzleY;
        double dz = target.field_70161_v - this.field_70161_v;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len < 1.0e-4D) return;
        dx /= len;
        dy /= len;
        dz /= len;

        EntityRayShot dart = new EntityRayShot(this.field_70170_p, this);
        double clear = EntityRayShot.clearOf(this);
        // The shot starts clearOf() blocks out horizontally, beyond his own box (0.95 for width
        // 1.0). Only Y is taken from the muzzle.
        dart.func_70107_b(this.field_70165_t + dx * clear, muzzleY, this.field_70161_v + dz * clear);
        dart.shoot(dx, dy, dz);
        // Backstab is fixed at firing time from the target's facing then, not at impact.
        dart.setBackstab(isBehind(target));
        dart.setSplashes(true);
        this.field_70170_p.func_72838_d(dart);
        func_184185_a(SoundEvents.field_189107_dL, 0.9F, 1.7F);
        func_70671_ap().func_75651_a(target, 60.0F, 40.0F);
    }

    /** True when the target is facing away from this agent (a backstab). */
    public boolean isBehind(EntityLivingBase target)
    {
        // Yaw only, so the target's pitch never affects a backstab.
        Vec3d facing = Vec3d.func_189986_a(0.0F, target.field_70177_z); // direction the target looks
        Vec3d toward = new Vec3d(this.field_70165_t - target.field_70165_t, 0.0D,
                this.field_70161_v - target.field_70161_v).func_72432_b();
        // A dot below -0.35 means the agent is more than about 110° off the target's facing.
        return facing.func_72430_b(toward) < BEHIND_DOT;
    }

    @Override
    protected void func_184651_r()
    {
        // Lower numbers take precedence, so an active gunfight outranks following the owner and
        // idle looking.
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(1, new AIGunfight(this));
        this.field_70714_bg.func_75776_a(4, new EntityAIFollowOwner(this, 1.1D, 4.0F, 2.0F));
        this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));

        // Targeting: defend and assist the owner, retaliate, and hunt hostile mobs.
        this.field_70715_bh.func_75776_a(1, new EntityAIOwnerHurtByTarget(this));
        this.field_70715_bh.func_75776_a(2, new EntityAIOwnerHurtTarget(this));
        this.field_70715_bh.func_75776_a(3, new EntityAIHurtByTarget(this, true));
        this.field_70715_bh.func_75776_a(4, new EntityAINearestAttackableTarget<>(this, EntityLiving.class, 10, true, false,
                target -> target instanceof IMob));
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(40.0D); // great health
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3D);  // movement speed
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(24.0D); // follow range
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(4.0D);
    }

    /** Tames the agent to the given player if he has no owner yet. */
    public void adopt(EntityPlayer owner)
    {
        // Only the first owner sticks; later calls change nothing.
        if (func_184753_b() == null) func_193101_c(owner);
    }

    @Override
    public EntityAgeable func_90011_a(EntityAgeable mate)
    {
        // Never produces offspring.
        return null;
    }

    @Override
    public boolean func_70877_b(ItemStack stack)
    {
        // No item counts for breeding.
        return false;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);
        compound.func_74757_a("Armed", isArmed());
        // Only Armed and Holster persist. Cooldown, recoil and circle direction start fresh after
        // a load.
        compound.func_74768_a("Holster", this.holsterDelay);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);
        this.field_70180_af.func_187227_b(ARMED, compound.func_74767_n("Armed"));
        this.holsterDelay = compound.func_74762_e("Holster");
        // The draw is snapped to its end state, so a loaded armed agent does not replay the draw
        // animation.
        this.draw = this.drawO = isArmed() ? 1.0F : 0.0F;
    }

    /**
     * The gunfight: hold ~{@link #PREFERRED_RANGE} out and pace the target,
     * trying to come out {@link #isBehind behind} them.
     */
    private static final class AIGunfight extends EntityAIBase
    {
        private final EntityAgent agent;

        AIGunfight(EntityAgent agent)
        {
            this.agent = agent;
            func_75248_a(3); // move + look
        }

        @Override
        public boolean func_75250_a()
        {
            EntityLivingBase target = this.agent.func_70638_az();
            return target != null && target.func_70089_S();
        }

        @Override
        public boolean func_75253_b()
        {
            // Runs as long as a live target remains.
            return func_75250_a();
        }

        @Override
        public void func_75251_c()
        {
            // Stops any strafe path, and re-rolls the circling direction for the next fight.
            this.agent.func_70661_as().func_75499_g();
            this.agent.circleWay = this.agent.func_70681_au().nextBoolean() ? 1 : -1;
        }

        @Override
        public void func_75246_d()
        {
            EntityLivingBase target = this.agent.func_70638_az();
            // The target can be cleared between the start check and this tick.
            if (target == null) return;

            this.agent.func_70671_ap().func_75651_a(target, 60.0F, 40.0F);
            double dist = this.agent.func_70032_d(target);
            PathNavigate nav = this.agent.func_70661_as();

            if (dist < TOO_CLOSE)
            {
                // Point blank — open the distance before anything else.
                Vec3d away = new Vec3d(this.agent.field_70165_t - target.field_70165_t, 0.0D,
                        this.agent.field_70161_v - target.field_70161_v).func_72432_b().func_186678_a(4.0D);
                // Flees 4 blocks straight away from the target on the ground plane, at 1.2 speed.
                nav.func_75492_a(this.agent.field_70165_t + away.field_72450_a, this.agent.field_70163_u,
                        this.agent.field_70161_v + away.field_72449_c, 1.2D);
            }
            else if (dist > TOO_FAR)
            {
                // Too far away — close the gap.
                nav.func_75497_a(target, 1.1D);
            }
            else if (!this.agent.isBehind(target))
            {
                // In the gunfight: strafe the ring around the foe (60 degrees
                // per step), working around to their back.
                Vec3d out = new Vec3d(this.agent.field_70165_t - target.field_70165_t, 0.0D,
                        this.agent.field_70161_v - target.field_70161_v).func_72432_b();
                // 1.0471976 rad is 60°. The goal is 8 blocks from the foe, 60° further round than
                // his current bearing. It is re-aimed every tick, so it stays ahead of him.
                Vec3d round = out.func_178785_b(1.0471976F * this.agent.circleWay);
                nav.func_75492_a(target.field_70165_t + round.field_72450_a * PREFERRED_RANGE,
                        target.field_70163_u, target.field_70161_v + round.field_72449_c * PREFERRED_RANGE, 1.15D);
            }
            else
            {
                // Standing still keeps him behind the target while he fires.
                nav.func_75499_g(); // already behind them — hold and shoot
            }

            // Fire only when fully drawn, off cooldown, with line of sight and within range.
            if (this.agent.draw >= 1.0F && this.agent.canShoot()
                    && this.agent.func_70685_l(target) && dist <= PREFERRED_RANGE + 8.0D)
            {
                // The range limit is 16 blocks, past TOO_FAR (12), so he fires while closing in. A
                // draw of 1.0 means at least nine ticks after arming.
                this.agent.shoot(target);
            }
        }
    }
}
