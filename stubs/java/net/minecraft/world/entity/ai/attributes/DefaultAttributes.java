// Stand-in for Minecraft 1.21.1's DefaultAttributes (stubs/, see README): each living entity type's attributes.
// Stand-in: starts empty; the loader fills it through put (EntityAttributeCreationEvent, and the game's own
// vanilla types), where Forge keeps its own map beside vanilla's.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /** The type's attributes, or null when none were registered (as in vanilla). */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        return SUPPLIERS.get(type);
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    /** Stand-in hook: registers (or replaces) a type's attributes. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
