// Stand-in for Minecraft 1.21.1's Entity (stubs/, see README): position, box, ids, data and saving,
// with no physics beyond moving by its own motion.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    public int tickCount;
    public double xo, yo, zo;
    private Vec3 position = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    protected final SynchedEntityData entityData;
    protected final RandomSource random = RandomSource.create();
    private CompoundTag persistentData;
    private RemovalReason removalReason;
    private boolean shiftKeyDown;
    private boolean noGravity;
    private boolean invulnerable;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        // Only the subclass's entries go in here; the game's Entity first defines its own (shared
        // flags, air, custom name, pose and others) before calling defineSynchedData.
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    @Override
    public void onSyncedDataUpdated(net.minecraft.network.syncher.EntityDataAccessor<?> accessor) {
    }

    public EntityType<?> getType() { return this.type; }
    public Level level() { return this.level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return this.id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return this.uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public SynchedEntityData getEntityData() { return this.entityData; }
    public RandomSource getRandom() { return this.random; }

    public void tick() {
        this.baseTick();
    }

    /** A client's copy hears an event the server broadcast about it; none of the base ones is used here. */
    public void handleEntityEvent(byte id) {
    }

    public void baseTick() {
        this.xo = getX();
        this.yo = getY();
        this.zo = getZ();
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
    }

    // ---- position and box ----------------------------------------------------------------------

    public double getX() { return this.position.x; }
    public double getY() { return this.position.y; }
    public double getZ() { return this.position.z; }
    public double getY(double scale) { return getY() + getBbHeight() * scale; }
    public double getEyeY() { return getY() + getEyeHeight(); }
    public float getEyeHeight() { return this.dimensions.eyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public Vec3 position() { return this.position; }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    public float getBbWidth() { return this.dimensions.width(); }
    public float getBbHeight() { return this.dimensions.height(); }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = this.dimensions.makeBoundingBox(x, y, z);
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.xo = x;
        this.yo = y;
        this.zo = z;
        setYRot(yRot);
        setXRot(xRot);
        this.yRotO = yRot;
        this.xRotO = xRot;
        setPos(x, y, z);
    }

    public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z, getYRot(), getXRot()); }

    public AABB getBoundingBox() { return this.bb; }
    public void setBoundingBox(AABB bb) { this.bb = bb; }

    /** The box is read through this (refreshDimensions); LivingEntity overrides it, final. */
    public EntityDimensions getDimensions(Pose pose) { return this.type.getDimensions(); }

    /**
     * Always STANDING in this stub; the game reads the pose from the entity's synched data.
     */
    public Pose getPose() { return Pose.STANDING; }

    public void refreshDimensions() {
        this.dimensions = this.getDimensions(this.getPose());
        setPos(getX(), getY(), getZ());
    }

    public float getYRot() { return this.yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return this.xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    /**
     * Gives the body yaw here, where the game's base Entity returns 0 for head yaw and leaves it
     * to living entities.
     */
    public float getYHeadRot() { return this.yRot; }
    public void setYHeadRot(float rot) { }
    public net.minecraft.core.Direction getDirection() { return net.minecraft.core.Direction.fromYRot(getYRot()); }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(getXRot(), getYRot()); }

    public Vec3 getDeltaMovement() { return this.deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public boolean isNoGravity() { return this.noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }
    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- life -------------------------------------------------------------------------------------

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return this.removalReason != null; }
    public RemovalReason getRemovalReason() { return this.removalReason; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    /**
     * Only records the reason; the game's remove also tells the level, so the entity leaves its
     * world.
     */
    public void remove(RemovalReason reason) { this.removalReason = reason; }

    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isInvulnerable() { return this.invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    /**
     * True for any entity not removed here; the game's base Entity returns false and subclasses
     * that can be hit turn it on.
     */
    public boolean isPickable() { return !isRemoved(); }
    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }
    public boolean isPushable() { return false; }
    public boolean isSpectator() { return false; }
    /**
     * Water and lava are never detected here, as this and isInLava are fixed at false, where the
     * game tracks fluid contact each tick.
     */
    public boolean isInWater() { return false; }
    public boolean isInLava() { return false; }
    public boolean canBeSeenAsEnemy() { return !isInvulnerable() && !isSpectator() && isAlive(); }
    public boolean isShiftKeyDown() { return this.shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        this.level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    public net.minecraft.sounds.SoundSource getSoundSource() { return net.minecraft.sounds.SoundSource.NEUTRAL; }

    public Component getName() { return Component.translatable(this.type.getDescriptionId()); }
    public String getScoreboardName() { return this.uuid.toString(); }

    public PlayerTeam getTeam() { return this.level.getScoreboard().getPlayersTeam(getScoreboardName()); }

    public boolean isAlliedTo(Entity other) {
        PlayerTeam team = getTeam();
        return team != null && team == other.getTeam();
    }

    // ---- data and saving ---------------------------------------------------------------------

    /** Forge's per-entity data, saved with the entity. */
    public CompoundTag getPersistentData() {
        if (this.persistentData == null) this.persistentData = new CompoundTag();
        return this.persistentData;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", Vec3List.of(getX(), getY(), getZ()));
        // The game saves yaw and pitch together as a two-float list under "Rotation"; this stub
        // writes two separate floats and skips motion, fire, air, invulnerability and the game's
        // other base keys.
        tag.putFloat("Yaw", getYRot());
        tag.putFloat("Pitch", getXRot());
        tag.putUUID("UUID", this.uuid);
        if (this.persistentData != null) tag.put("ForgeData", this.persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        net.minecraft.nbt.ListTag pos = tag.getList("Pos", net.minecraft.nbt.Tag.TAG_DOUBLE);
        moveTo(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
        if (tag.hasUUID("UUID")) this.uuid = tag.getUUID("UUID");
        if (tag.contains("ForgeData")) this.persistentData = tag.getCompound("ForgeData");
        readAdditionalSaveData(tag);
    }

    private static final class Vec3List {
        static net.minecraft.nbt.ListTag of(double... values) {
            net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
            for (double v : values) list.add(net.minecraft.nbt.DoubleTag.valueOf(v));
            return list;
        }
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
