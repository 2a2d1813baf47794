package com.lanbetia.agentsforhire.shop;

import com.lanbetia.agentsforhire.entity.SecretTurretEntity;
import com.lanbetia.agentsforhire.registry.ModEntities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Keeps turret state in the entity's persistent data, so the same helpers work on the bearsbizarre
 * turret and SECRET_TURRET.
 */
public final class BearTurret {
    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("bearsbizarre", "turret");

    private BearTurret() {}

    public static boolean available() {
        return ForgeRegistries.ENTITY_TYPES.containsKey(ID);
    }

    /** Summons a loaded turret owned by the player; uses the built-in turret when bearsbizarre's is missing. */
    public static Entity place(ServerLevel level, Player owner, double x, double y, double z) {
        // getValue can still return null even when the id is registered, hence the check below.
        var type = available() ? ForgeRegistries.ENTITY_TYPES.getValue(ID) : ModEntities.SECRET_TURRET.get();
        if (type == null) return null;
        Entity turret = type.create(level);
        if (turret == null) return null;
        turret.moveTo(x, y, z, owner.getYRot(), 0);
        // Owner and ammo are set before addFreshEntity, so join handlers already see the owner
        // tag. TurretAggro skips owned mobs only because of this order.
        setOwner(turret, owner.getUUID());
        setAmmo(turret, STARTING_AMMO); // every turret starts loaded
        // Recomputes the hitbox now that the owner tag is set.
        turret.refreshDimensions();
        // Mobs get their spawn setup as if from a spawn egg and never despawn.
        if (turret instanceof Mob mob) {
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()),
                    MobSpawnType.SPAWN_EGG, null);
            mob.setPersistenceRequired();
        }
        level.addFreshEntity(turret);
        return turret;
    }

    public static final String OWNER_TAG = "agentsforhire:owner";

    public static final String TARGETS_TAG = "agentsforhire:targets";
    public static final String AMMO_TAG = "agentsforhire:ammo";
    public static final String INFINITE_TAG = "agentsforhire:infinite";

    public static final int STARTING_AMMO = 64;

    public static final int MAX_AMMO = 512;

    /** Player UUIDs stored on the turret as its target list. */
    public static List<UUID> targets(Entity turret) {
        List<UUID> out = new ArrayList<>();
        CompoundTag tag = turret.getPersistentData();
        // A missing or non-list tag yields an empty list, never null.
        if (!tag.contains(TARGETS_TAG, net.minecraft.nbt.Tag.TAG_LIST)) return out;
        // Entries are read as int arrays, the form NbtUtils.createUUID writes.
        ListTag list = tag.getList(TARGETS_TAG, net.minecraft.nbt.Tag.TAG_INT_ARRAY);
        for (int i = 0; i < list.size(); i++) out.add(NbtUtils.loadUUID(list.get(i)));
        return out;
    }

    public static void setTargets(Entity turret, List<UUID> targets) {
        ListTag list = new ListTag();
        for (UUID u : targets) list.add(NbtUtils.createUUID(u));
        // Replaces the whole list. Order and duplicates are kept as given.
        turret.getPersistentData().put(TARGETS_TAG, list);
    }

    public static boolean targetsPlayer(Entity turret, UUID player) {
        return targets(turret).contains(player);
    }

    /** Rounds loaded. */
    public static int ammo(Entity turret) {
        // An absent tag reads as 0, so a turret never loaded counts as empty.
        return turret.getPersistentData().getInt(AMMO_TAG);
    }

    public static void setAmmo(Entity turret, int rounds) {
        // Clamped to 0..512. For example, 600 stores 512 and -5 stores 0.
        turret.getPersistentData().putInt(AMMO_TAG, Math.max(0, Math.min(MAX_AMMO, rounds)));
    }

    /** Infinite ammo flag. */
    public static boolean isInfinite(Entity turret) {
        return turret.getPersistentData().getBoolean(INFINITE_TAG);
    }

    public static void setInfinite(Entity turret, boolean on) {
        turret.getPersistentData().putBoolean(INFINITE_TAG, on);
    }

    /** Burns {@code rounds} (no-op that succeeds while infinite). False = not enough ammo. */
    public static boolean spend(Entity turret, int rounds) {
        // Infinite turrets never reduce their stored count.
        if (isInfinite(turret)) return true;
        int a = ammo(turret);
        // No partial spend: with 3 rounds, spend(5) returns false and keeps 3.
        if (a < rounds) return false;
        setAmmo(turret, a - rounds);
        return true;
    }

    public static boolean loaded(Entity turret) {
        return isInfinite(turret) || ammo(turret) > 0;
    }

    public static void setOwner(Entity turret, UUID owner) {
        CompoundTag tag = turret.getPersistentData();
        tag.putUUID(OWNER_TAG, owner);
    }

    public static UUID owner(Entity turret) {
        CompoundTag tag = turret.getPersistentData();
        return tag.hasUUID(OWNER_TAG) ? tag.getUUID(OWNER_TAG) : null;
    }

    /** Entity ids marked on the client as scaled turrets. */
    private static final Set<Integer> CLIENT_MARKED =
            Collections.synchronizedSet(new HashSet<>());

    /**
     * Entity ids are reused across sessions, so marks should be cleared when the client level goes
     * away.
     */
    public static void markOnClient(int entityId) {
        CLIENT_MARKED.add(entityId);
    }

    /** Forgets all client marks. */
    public static void clearClientMarks() {
        CLIENT_MARKED.clear();
    }

    /** Same as isScaled; the built-in turret never counts. */
    public static boolean isShrunk(Entity entity) {
        if (entity instanceof SecretTurretEntity) return false;
        return isScaled(entity);
    }

    /** True for owned entities or client-marked ones, except the built-in turret. */
    public static boolean isScaled(Entity entity) {
        if (entity instanceof SecretTurretEntity) return false;
        // Persistent data is not synced to clients, so on the client only the marks make an entity
        // count.
        return owner(entity) != null || CLIENT_MARKED.contains(entity.getId());
    }

    /** True when {@code other} is {@code turret}'s own side — itself, its owner, the owner's pets,
     *  or anything else owned by the same player. */
    public static boolean sameSide(Entity turret, Entity other) {
        if (other == turret) return true;
        UUID master = owner(turret);
        // An unowned turret counts only itself as its side.
        if (master == null) return false;
        if (other.getUUID().equals(master)) return true;
        if (other instanceof TamableAnimal pet
                && pet.getOwnerUUID() != null && pet.getOwnerUUID().equals(master)) return true;
        // owner(other) may be null, and equals(null) is false.
        return master.equals(owner(other));
    }

    /** True when the player owns this turret. */
    public static boolean ownedBy(Entity turret, Player player) {
        UUID owner = owner(turret);
        // An unowned turret is owned by no one.
        return owner != null && owner.equals(player.getUUID());
    }
}
