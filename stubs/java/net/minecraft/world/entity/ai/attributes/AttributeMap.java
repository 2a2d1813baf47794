// Stand-in for Minecraft 1.21.1's AttributeMap (stubs/, see README): one entity's attributes, made lazily from
// its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        // A living entity whose type got no attributes (EntityAttributeCreationEvent) cannot be made.
        this.supplier = Objects.requireNonNull(supplier, "entity type has no attributes registered");
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        AttributeInstance instance = this.attributes.get(attribute);
        if (instance == null) {
            // The no-op callback means base-value changes are not recorded as dirty, unlike the
            // game, which tracks them for syncing to clients.
            instance = this.supplier.createInstance(i -> {}, attribute);
            if (instance != null) this.attributes.put(attribute, instance);
        }
        return instance;
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return this.attributes.get(attribute) != null || this.supplier.hasAttribute(attribute);
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = this.attributes.get(attribute);
        return instance != null ? instance.getValue() : this.supplier.getValue(attribute);
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        AttributeInstance instance = this.attributes.get(attribute);
        return instance != null ? instance.getBaseValue() : this.supplier.getBaseValue(attribute);
    }
}
