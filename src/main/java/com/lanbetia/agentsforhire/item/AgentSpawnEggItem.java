/*
 * A spawn egg whose entity type is read from a supplier each time it is needed, so the type does
 * not have to exist yet when the item is built.
 */
package com.lanbetia.agentsforhire.item;

import java.util.function.Supplier;

import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.nbt.CompoundNBT;

public class AgentSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<?>> type;

    public AgentSpawnEggItem(Supplier<? extends EntityType<?>> type, int background, int highlight,
            Item.Properties properties) {
        // The entity type is resolved lazily through the supplier instead of being passed here.
        super(null, background, highlight, properties);
        this.type = type;
    }

    @Override
    public EntityType<?> func_208076_b(CompoundNBT tag) {
        // A null tag skips straight to the supplied type.
        if (tag != null && tag.func_150297_b("EntityTag", 10)) {
            CompoundNBT entityTag = tag.func_74775_l("EntityTag");
            if (entityTag.func_150297_b("id", 8)) {
                // The id is looked up as an entity type, and an id that names no type falls back
                // to the supplied type.
                return EntityType.func_220327_a(entityTag.func_74779_i("id")).orElseGet(type::get);
            }
        }
        return type.get();
    }
}
