// Stand-in for Minecraft 1.21.1's ItemEntity (stubs/, see README): a dropped stack lying still.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() { return this.item; }
    public void setItem(ItemStack stack) { this.item = stack; }

    /**
     * Nothing synced or saved here; the game syncs the stack and saves stack, age and pickup
     * delay.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { }
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { }
}
