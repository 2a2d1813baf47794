// Stand-in for Minecraft 1.21.1's AttributeSupplier (stubs/, see README): an entity type's attributes and
// base values, from which each entity's AttributeMap makes its own instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, AttributeInstance> instances;

    AttributeSupplier(Map<Holder<Attribute>, AttributeInstance> instances) {
        this.instances = Map.copyOf(instances);
    }

    private AttributeInstance getAttributeInstance(Holder<Attribute> attribute) {
        AttributeInstance instance = this.instances.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        }
        return instance;
    }

    public double getValue(Holder<Attribute> attribute) { return this.getAttributeInstance(attribute).getValue(); }
    public double getBaseValue(Holder<Attribute> attribute) { return this.getAttributeInstance(attribute).getBaseValue(); }

    public AttributeInstance createInstance(Consumer<AttributeInstance> onDirty, Holder<Attribute> attribute) {
        AttributeInstance prototype = this.instances.get(attribute);
        if (prototype == null) return null;
        AttributeInstance instance = new AttributeInstance(attribute, onDirty);
        instance.replaceFrom(prototype);
        return instance;
    }

    public boolean hasAttribute(Holder<Attribute> attribute) { return this.instances.containsKey(attribute); }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Holder<Attribute>, AttributeInstance> builder = new HashMap<>();
        private boolean instanceFrozen;

        private AttributeInstance create(Holder<Attribute> attribute) {
            // Here any add to the builder after build() throws. Vanilla instead puts this check in
            // each prototype's dirty callback, so there a changed base value throws after build(),
            // while a plain add after build() does not.
            if (this.instanceFrozen) throw new UnsupportedOperationException("Tried to change value for default attribute instance");
            AttributeInstance instance = new AttributeInstance(attribute, i -> {});
            this.builder.put(attribute, instance);
            return instance;
        }

        public Builder add(Holder<Attribute> attribute) {
            this.create(attribute);
            return this;
        }

        public Builder add(Holder<Attribute> attribute, double baseValue) {
            this.create(attribute).setBaseValue(baseValue);
            return this;
        }

        public AttributeSupplier build() {
            this.instanceFrozen = true;
            return new AttributeSupplier(this.builder);
        }
    }
}
