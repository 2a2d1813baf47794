/*
 * Runs a stationary turret tied to one owner. Each tick it turns toward its current attack target
 * and, on the bolt beats of a repeating burst cycle, spawns an EntityTurretBolt from a computed
 * muzzle point. Once every SHOOT_EVERY ticks it rechecks or replaces the target, updates the
 * synced ENGAGED flag and hands off to TurretAttacks.run. mayShoot decides who may be shot,
 * building on sameSide and the marked-player list, and sameSide also blocks damage from the
 * turret's own side. Ammo is an int clamped to 0..MAX_AMMO, spent one round per bolt unless
 * infinite, loaded by the owner's right-click, returned on pick-up and saved to NBT with the
 * owner, the marks and the warning latch.
 */
package com.lanbetia.agentsforhire.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * The secret turret: stationary, never moves, never despawns. It shoots at
 * players the owner has marked, hostile mobs, and whatever the owner is
 * fighting.
 *
 * It refuses to do anything until it has ammo. Right-click it with ammo to
 * load; sneak + right-click to pick it back up (the ammo comes with it).
 */
public class EntitySecretTurret extends EntityCreature {

    /**
     * Synced flag written only by the once-a-second upkeep: TRUE when a target is kept or found
     * and the turret is loaded, FALSE when there is no target or no ammo; isEngaged reads it back.
     */
    private static final DataParameter<Boolean> ENGAGED =
            EntityDataManager.func_187226_a(EntitySecretTurret.class, DataSerializers.field_187198_h);

    /** Rounds a fully-loaded turret holds. */
    public static final int MAX_AMMO = 512;

    private static final int SHOOT_EVERY = 20;   // target upkeep once a second
    /** How far up the body the aim point sits, above the feet. */
    public static final double MUZZLE_UP = 0.85;
    /**
     * Reach for gathering new candidates in findTarget. A held target is only dropped beyond
     * LOSE_RANGE, so one picked up at 15 blocks stays locked until it passes 24.
     */
    private static final double RANGE = 16.0;
    /**
     * Compared in squared form against func_70068_e, so the actual cut-off is 24 * 24 = 576.
     */
    private static final double LOSE_RANGE = 24.0;
    /**
     * Largest step approach takes per call; a 90 degree swing takes five ticks (20, 40, 60, 80,
     * then the last 10).
     */
    private static final float TURN_RATE = 20.0F;  // degrees per tick

    /**
     * Null means no side: mayShoot then refuses every target and announceEmpty stays silent.
     */
    private UUID owner;
    private int ammo;
    private boolean infinite;   // never runs dry
    /**
     * setTargets keeps this free of nulls, repeats and the owner; getTargets hands out copies.
     */
    private final java.util.List<UUID> targets = new java.util.ArrayList<>();   // marked players
    /**
     * Latch so the out-of-ammo message goes out once; load and clearEmptyWarning reset it, and it
     * is saved so a restart does not repeat the message.
     */
    private boolean toldEmpty;

    public EntitySecretTurret(World world) {
        super(world);
        func_70105_a(0.67F, 1.09F);
        func_110163_bv();
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Registered with FALSE so isEngaged has a value before the first upkeep.
        field_70180_af.func_187214_a(ENGAGED, Boolean.FALSE);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(140.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.0D);    // it does not move
        func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0D);    // no knockback
        // Set to the same LOSE_RANGE that the upkeep uses to drop a held target.
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(LOSE_RANGE);
    }

    /**
     * With no tasks, all targeting and turning come from the update override further down.
     */
    @Override
    protected void func_184651_r() {
        // No AI tasks.
    }

    @Override
    public boolean func_70104_M() {
        return false;
    }

    @Override
    protected boolean func_70692_ba() {
        return false;   // never despawns
    }

    @Override
    public boolean func_184652_a(EntityPlayer player) {
        return false;
    }

    // ------------------------------------------------------------------
    // Ammo & ownership
    // ------------------------------------------------------------------

    public int getAmmo() {
        return ammo;
    }

    public void setAmmo(int rounds) {
        // Clamps to 0..MAX_AMMO: setAmmo(600) stores 512 and setAmmo(-3) stores 0. Loading, firing
        // and spendRounds all change ammo through here.
        ammo = Math.max(0, Math.min(MAX_AMMO, rounds));
    }

    /** Infinite turret: always armed, never spends. */
    public boolean isInfinite() {
        return infinite;
    }

    public void setInfinite(boolean value) {
        infinite = value;
    }

    // Armed when infinite or holding ammo.
    public boolean isLoaded() {
        // The upkeep checks this before engaging; an unloaded turret drops its target.
        return infinite || ammo > 0;
    }

    public UUID getOwnerId() {
        return owner;
    }

    public void setOwnerId(UUID owner) {
        this.owner = owner;
    }

    /** The marked players. */
    public List<UUID> getTargets() {
        // A copy, so callers cannot change the marks except through setTargets.
        return new ArrayList<>(targets);
    }

    /** Sets the marks, skipping nulls, duplicates and the owner. */
    public void setTargets(List<UUID> chosen) {
        // Replaces the whole list rather than merging into it.
        targets.clear();
        for (UUID id : chosen) {
            // Compares with the current owner, so set the owner before the marks, or the owner may
            // end up marked.
            if (id == null || id.equals(owner) || targets.contains(id)) {
                continue;
            }
            targets.add(id);
        }
    }

    /** True when the given player is marked. */
    public boolean targetsPlayer(UUID player) {
        return targets.contains(player);
    }

    /** Re-arm the warning, so the owner can be told again. */
    public void clearEmptyWarning() {
        toldEmpty = false;
    }

    /** @return true if the shot should happen; it spends ammo when it does */
    public boolean spendRounds(int rounds) {
        if (infinite) {
            return true;
        }
        // Spends all of the rounds or none: with 3 left, spendRounds(5) returns false and ammo
        // stays 3.
        if (ammo < rounds) {
            return false;
        }
        setAmmo(ammo - rounds);
        return true;
    }

    public boolean isEngaged() {
        return field_70180_af.func_187225_a(ENGAGED);
    }

    // ------------------------------------------------------------------
    // Combat
    // ------------------------------------------------------------------

    private net.minecraft.util.math.Vec3d muzzle() {
        // Subtracting BARREL_RISE from the pitch raises the barrel 3.62 degrees above the body,
        // while flat keeps only the yaw. With field_70125_A at 3.62 the barrel is level, and the
        // muzzle sits PIVOT_UP above the feet and 0.096 + 1.409 = 1.505 forward.
        net.minecraft.util.math.Vec3d barrel = net.minecraft.util.math.Vec3d.func_189986_a(
                field_70125_A - BARREL_RISE, field_70177_z);
        net.minecraft.util.math.Vec3d flat = net.minecraft.util.math.Vec3d.func_189986_a(0.0F, field_70177_z);
        return new net.minecraft.util.math.Vec3d(field_70165_t, field_70163_u + PIVOT_UP, field_70161_v)
                .func_178787_e(flat.func_186678_a(PIVOT_FORWARD))
                .func_178787_e(barrel.func_186678_a(BARREL_LENGTH));
    }

    /** Where the barrel comes off the body. */
    private static final double PIVOT_UP = 0.852;
    /**
     * PIVOT_FORWARD shifts the pivot horizontally along the yaw; BARREL_LENGTH then runs along the
     * tilted barrel direction from there.
     */
    private static final double PIVOT_FORWARD = 0.096;
    private static final double BARREL_LENGTH = 1.409;
    /** Degrees the barrel points above the body's pitch. */
    private static final float BARREL_RISE = 3.62F;

    // A burst of bolts, then a rest, then again.
    private static final int BURST_SHOTS = 5;
    private static final int BOLT_EVERY = 4;          // ticks between bolts
    private static final int BURST_COOLDOWN = 20;     // then stop for this long
    /**
     * With these values FIRING_TICKS is 20 and CYCLE_TICKS is 40.
     */
    private static final int FIRING_TICKS = BURST_SHOTS * BOLT_EVERY;  // firing part of the cycle
    /** Length of one fire-and-cooldown cycle. */
    private static final int CYCLE_TICKS = FIRING_TICKS + BURST_COOLDOWN;

    /**
     * 0 means idle. The first tick with a target moves it to 1, which is a bolt beat, so fire
     * starts at once.
     */
    private int cycle;   // where it is in the fire-and-cooldown cycle, 1..CYCLE_TICKS

    /**
     * Costs one round unless infinite; with an empty magazine it sends the one-time warning and
     * fires nothing.
     */
    private void fireBolt(EntityLivingBase target) {
        if (!infinite) {
            if (ammo <= 0) {
                announceEmpty();
                return;
            }
            setAmmo(ammo - 1);
        }

        net.minecraft.util.math.Vec3d from = muzzle();
        double dx = target.field_70165_t - from.field_72450_a;
        // Aims just under the target's eye height, the same point aimAt turns toward.
        double dy = target.field_70163_u + target.func_70047_e() - 0.1 - from.field_72448_b;
        double dz = target.field_70161_v - from.field_72449_c;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Guards the division below when the target sits at the muzzle.
        if (length < 0.0001) {
            return;
        }

        EntityTurretBolt bolt = new EntityTurretBolt(field_70170_p, this);
        // Position first, then markOrigin, which copies the current position, so the travel limit
        // counts from the muzzle; fire sets the heading before the bolt joins the world.
        bolt.func_70107_b(from.field_72450_a, from.field_72448_b, from.field_72449_c);
        bolt.markOrigin();
        bolt.fire(dx / length, dy / length, dz / length);
        field_70170_p.func_72838_d(bolt);

        func_184185_a(SoundEvents.field_187606_E, 0.7F, 1.9F);

        // Spark particles are sent only when the world is a WorldServer.
        if (field_70170_p instanceof WorldServer) {
            ((WorldServer) field_70170_p).func_180505_a(EnumParticleTypes.FIREWORKS_SPARK, true,
                    from.field_72450_a, from.field_72448_b, from.field_72449_c, 4,
                    0.06, 0.06, 0.06, 0.04);
        }
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();

        // Everything below, including firing and target changes, happens only when field_72995_K
        // is false.
        if (field_70170_p.field_72995_K) {
            return;
        }

        // Aiming and the burst run every tick; target upkeep runs once a second.
        EntityLivingBase live = func_70638_az();
        if (live != null && live.func_70089_S()) {
            aimAt(live);
            // Wraps 40 back to 1 so the cycle repeats.
            cycle++;
            if (cycle > CYCLE_TICKS) {
                cycle = 1;
            }
            // Bolt beats are cycles 1, 5, 9, 13 and 17, and 21 to 40 is the rest. mayShoot and
            // func_70685_l are rechecked for each bolt, so a target that stops qualifying is not
            // shot while the upkeep is still pending.
            if (cycle <= FIRING_TICKS && (cycle - 1) % BOLT_EVERY == 0
                    && mayShoot(live) && func_70685_l(live)) {
                fireBolt(live);
            }
        } else {
            // Reset so the next target starts a fresh burst.
            cycle = 0;
        }

        if (field_70173_aa % SHOOT_EVERY != 0) {
            return;
        }

        EntityLivingBase target = live;
        // A target that still qualifies is kept even when something nearer appears; only a dead,
        // disallowed, unseen or too-distant one is replaced.
        if (target == null || !target.func_70089_S()
                || !mayShoot(target) || !func_70685_l(target)
                || func_70068_e(target) > LOSE_RANGE * LOSE_RANGE) {
            target = findTarget();
            // findTarget may return null, which clears the attack target.
            func_70624_b(target);
        }

        if (target == null) {
            field_70180_af.func_187227_b(ENGAGED, Boolean.FALSE);
            return;
        }

        if (!isLoaded()) {
            // Dropping the target makes live null on the next tick, so the burst stops and cycle
            // resets.
            func_70624_b(null);
            field_70180_af.func_187227_b(ENGAGED, Boolean.FALSE);
            announceEmpty();
            return;
        }

        field_70180_af.func_187227_b(ENGAGED, Boolean.TRUE);
        aimAt(target);
        // TurretAttacks.run gets the same interval this upkeep runs at.
        com.lanbetia.agentsforhire.shop.TurretAttacks.run(this, target, SHOOT_EVERY);
    }

    private void aimAt(EntityLivingBase target) {
        double dx = target.field_70165_t - field_70165_t;
        double dz = target.field_70161_v - field_70161_v;
        double flat = Math.sqrt(dx * dx + dz * dz);

        // atan2 over dz and dx, less 90: a target along +z gives 90 - 90 = 0, and one along +x
        // gives 0 - 90 = -90.
        float wantYaw = (float) (MathHelper.func_181159_b(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        // Positive when the target's aim point is below the muzzle height, giving a positive
        // pitch; 2 blocks lower at 2 blocks away gives 45 degrees.
        double dy = (field_70163_u + MUZZLE_UP) - (target.field_70163_u + target.func_70047_e() - 0.1);
        float wantPitch = (float) (MathHelper.func_181159_b(dy, flat) * (180.0 / Math.PI));

        field_70177_z = approach(field_70177_z, wantYaw);
        // Copies the stepped yaw into both other yaw fields so they turn with it.
        field_70761_aq = field_70177_z;
        field_70759_as = field_70177_z;
        field_70125_A = approach(field_70125_A, wantPitch);
    }

    private static float approach(float from, float to) {
        // Wraps the gap to -180..180 so the short way is taken: from 170 to -170 the raw gap is
        // -340, which wraps to 20, so it turns +20.
        float diff = MathHelper.func_76142_g(to - from);
        if (diff > TURN_RATE) {
            diff = TURN_RATE;
        } else if (diff < -TURN_RATE) {
            diff = -TURN_RATE;
        }
        return from + diff;
    }

    private void announceEmpty() {
        // With a null owner there is nobody to tell.
        if (toldEmpty || owner == null) {
            return;
        }
        // Set before the lookup, so an owner who is not found in this world misses the message
        // until the latch is reset.
        toldEmpty = true;

        EntityPlayer person = field_70170_p.func_152378_a(owner);
        if (person != null) {
            person.func_146105_b(new TextComponentString(TextFormatting.RED + "Your turret is out of ammo."), false);
        }
    }

    private EntityLivingBase findTarget() {
        // Candidates come from the turret's box grown by RANGE, so the reach is a box, not a
        // sphere.
        List<EntityLivingBase> nearby = field_70170_p.func_72872_a(EntityLivingBase.class,
                func_174813_aQ().func_186662_g(RANGE));

        EntityLivingBase best = null;
        double nearest = Double.MAX_VALUE;
        // Keeps the nearest by squared distance; on a tie the first one listed stays.
        for (EntityLivingBase other : nearby) {
            if (other == this || !other.func_70089_S()) {
                continue;
            }
            if (!mayShoot(other) || !func_70685_l(other)) {
                continue;
            }
            double d = func_70068_e(other);
            if (d < nearest) {
                nearest = d;
                best = other;
            }
        }
        return best;
    }

    /**
     * True when the turret is allowed to shoot at this target.
     * Never the owner, anything on the owner's side or the owner's teammates;
     * otherwise marked players, mobs, or whatever the owner is fighting
     * ({@link com.lanbetia.agentsforhire.shop.TurretGrudges}).
     */
    public boolean mayShoot(EntityLivingBase target) {
        // Checked first, so the owner and allies are refused even when marked or an IMob.
        if (sameSide(target)) {
            return false;
        }

        // An ownerless turret shoots nothing.
        if (owner == null) {
            return false;
        }

        if (target instanceof EntityPlayer) {
            // Never fire on the owner's teammates.
            EntityPlayer theOwner = field_70170_p.func_152378_a(owner);
            if (theOwner != null && target.func_184191_r(theOwner)) {
                return false;
            }

            // Marked players are fair game.
            if (targetsPlayer(target.func_110124_au())) {
                return true;
            }
        }

        // Unmarked players fall through to here and then to the grudge check.
        if (target instanceof IMob) {
            return true;
        }
        // Passes the owner, the target and func_82737_E's value to the grudge check.
        return com.lanbetia.agentsforhire.shop.TurretGrudges.isFighting(owner, target, field_70170_p.func_82737_E());
    }

    /** True for the owner, the owner's pets, every turret the owner owns, and itself. */
    public boolean sameSide(net.minecraft.entity.Entity other) {
        if (other == this) {
            return true;
        }
        if (owner == null) {
            return false;   // no owner, no side
        }
        if (owner.equals(other.func_110124_au())) {
            return true;
        }
        if (other instanceof EntityTameable) {
            UUID petOwner = ((EntityTameable) other).func_184753_b();
            if (petOwner != null && petOwner.equals(owner)) {
                return true;
            }
        }
        // Another turret is an ally only if it has the same owner; an ownerless one never matches.
        if (other instanceof EntitySecretTurret) {
            return owner.equals(((EntitySecretTurret) other).owner);
        }
        return false;
    }

    @Override
    public boolean func_70097_a(net.minecraft.util.DamageSource source, float amount) {
        // Nothing on the owner's side can hurt the turret.
        net.minecraft.entity.Entity attacker = source.func_76346_g();
        // Damage with no func_76346_g entity goes straight to the normal handling.
        if (attacker != null && sameSide(attacker)) {
            return false;
        }
        return super.func_70097_a(source, amount);
    }

    @Override
    protected boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        // Returns true on that side without acting.
        if (field_70170_p.field_72995_K) {
            return true;
        }

        // Only its owner gets to touch it.
        if (owner == null || !owner.equals(player.func_110124_au())) {
            return true;
        }

        ItemStack held = player.func_184586_b(hand);

        // Checked before sneaking, so a sneaking owner holding ammo loads it rather than picking
        // the turret up.
        if (!held.func_190926_b() && held.func_77973_b() == com.lanbetia.agentsforhire.registry.ModItems.TURRET_AMMO) {
            load(player, held);
            return true;
        }

        if (player.func_70093_af()) {
            pickUp(player);
            return true;
        }

        // Otherwise open the turret panel.
        if (player instanceof net.minecraft.entity.player.EntityPlayerMP) {
            // The packet carries the entity id, the marks, the ammo count and the infinite flag.
            com.lanbetia.agentsforhire.network.ModNetwork.CHANNEL.sendTo(
                    new com.lanbetia.agentsforhire.network.PacketOpenTurret(
                            func_145782_y(), targets, ammo, infinite),
                    (net.minecraft.entity.player.EntityPlayerMP) player);
        }
        return true;
    }

    private void load(EntityPlayer player, ItemStack held) {
        if (infinite) {
            player.func_146105_b(new TextComponentString("That one never runs out."), true);
            return;
        }

        // Example: with 500 loaded and 64 in hand, room is 12, so 12 go in and 52 stay in hand.
        int room = MAX_AMMO - ammo;
        if (room <= 0) {
            player.func_146105_b(new TextComponentString("Full: " + ammo + " rounds."), true);
            return;
        }

        int loading = Math.min(room, held.func_190916_E());

        setAmmo(ammo + loading);
        // Fresh ammo re-arms the empty warning.
        toldEmpty = false;

        // With field_75098_d set, the held stack is not reduced.
        if (!player.field_71075_bZ.field_75098_d) {
            held.func_190918_g(loading);
        }

        player.func_146105_b(new TextComponentString("Loaded. " + ammo + " rounds."), true);
    }

    private void pickUp(EntityPlayer player) {
        // The item given back depends on infinite.
        ItemStack turret = new ItemStack(infinite
                ? com.lanbetia.agentsforhire.registry.ModItems.CREATIVE_TURRET
                : com.lanbetia.agentsforhire.registry.ModItems.SECRET_TURRET);

        // Whatever does not fit in the inventory is dropped at the turret.
        if (!player.func_191521_c(turret)) {
            func_70099_a(turret, 0.5F);
        }

        // Ammo goes back in stacks of at most 64, so 150 rounds become 64, 64 and 22. An infinite
        // turret returns none.
        int left = infinite ? 0 : ammo;
        while (left > 0) {
            int lot = Math.min(left, 64);
            ItemStack rounds = new ItemStack(com.lanbetia.agentsforhire.registry.ModItems.TURRET_AMMO, lot);

            if (!player.func_191521_c(rounds)) {
                func_70099_a(rounds, 0.5F);
            }

            left -= lot;
        }

        // Removed only after everything has been handed out.
        func_70106_y();
    }

    // ------------------------------------------------------------------
    // Persistence -- the turret must survive restarts, ammo and all
    // ------------------------------------------------------------------

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        if (owner != null) {
            // The owner is saved only when set; without the key, the read below leaves owner as it
            // was.
            tag.func_186854_a("agentsforhireOwner", owner);
        }
        tag.func_74768_a("Ammo", ammo);
        tag.func_74757_a("Infinite", infinite);
        tag.func_74757_a("ToldEmpty", toldEmpty);

        NBTTagList list = new NBTTagList();
        // Each mark becomes a compound holding its UUID under Id.
        for (UUID id : targets) {
            NBTTagCompound one = new NBTTagCompound();
            one.func_186854_a("Id", id);
            list.func_74742_a(one);
        }
        tag.func_74782_a("Targets", list);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        if (tag.func_186855_b("agentsforhireOwner")) {
            owner = tag.func_186857_a("agentsforhireOwner");
        }
        // Missing keys read as 0 and false.
        ammo = tag.func_74762_e("Ammo");
        infinite = tag.func_74767_n("Infinite");
        toldEmpty = tag.func_74767_n("ToldEmpty");
        // Cleared first so loading replaces any existing marks.
        targets.clear();
        // 10 selects compound entries, the form the write side uses.
        NBTTagList list = tag.func_150295_c("Targets", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound one = list.func_150305_b(i);
            // Entries without Id are skipped.
            if (one.func_186855_b("Id")) {
                targets.add(one.func_186857_a("Id"));
            }
        }
    }
}
