// Stand-in for Minecraft 1.21.1's BlockState (stubs/, see README): a block with property values.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block getBlock() { return this.owner; }
    public boolean is(Block block) { return this.owner == block; }
    /**
     * Only Blocks.AIR counts as air here; Minecraft reads an air flag from the block's properties.
     */
    public boolean isAir() { return this.owner == Blocks.AIR; }
    public boolean hasProperty(Property<?> property) { return this.values.containsKey(property); }
    public Map<Property<?>, Comparable<?>> getValues() { return this.values; }

    public net.minecraft.world.ItemInteractionResult useItemOn(net.minecraft.world.item.ItemStack stack,
            net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        return this.owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public net.minecraft.world.InteractionResult useWithoutItem(net.minecraft.world.level.Level level,
            net.minecraft.world.entity.player.Player player, net.minecraft.world.phys.BlockHitResult hit) {
        return this.owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = this.values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
        return property.getValueClass().cast(value);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!this.values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        // Always a new object, even for an unchanged value, where Minecraft returns shared
        // pre-built states, so compare states here with equals, not ==.
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(this.values);
        changed.put(property, value);
        return new BlockState(this.owner, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState other && other.owner == this.owner && other.values.equals(this.values);
    }

    @Override
    public int hashCode() { return Objects.hash(System.identityHashCode(this.owner), this.values); }

    @Override
    public String toString() { return this.owner + this.values.toString(); }
}
