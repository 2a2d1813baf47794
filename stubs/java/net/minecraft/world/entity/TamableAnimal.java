// Stand-in for Minecraft 1.21.1's TamableAnimal (stubs/, see README): an owner by UUID, sitting.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private UUID ownerUUID;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void tame(Player player) {
        setOwnerUUID(player.getUUID());
    }

    /**
     * Tameness follows the owner UUID here; the game keeps a separate synced tame flag, which tame
     * sets along with the owner.
     */
    public boolean isTame() { return this.ownerUUID != null; }

    @Override
    public UUID getOwnerUUID() { return this.ownerUUID; }

    public void setOwnerUUID(UUID uuid) { this.ownerUUID = uuid; }

    @Override
    public LivingEntity getOwner() {
        return this.ownerUUID == null ? null : level().getPlayerByUUID(this.ownerUUID);
    }

    public boolean isOwnedBy(LivingEntity entity) { return entity == getOwner(); }
    public boolean isOrderedToSit() { return this.orderedToSit; }
    public void setOrderedToSit(boolean sit) { this.orderedToSit = sit; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (this.ownerUUID != null) tag.putUUID("Owner", this.ownerUUID);
        tag.putBoolean("Sitting", this.orderedToSit);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        this.orderedToSit = tag.getBoolean("Sitting");
    }
}
