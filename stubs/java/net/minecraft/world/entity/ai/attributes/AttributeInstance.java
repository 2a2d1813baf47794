// Stand-in for Minecraft 1.21.1's AttributeInstance (stubs/, see README): one entity's value of an attribute.
// Stand-in: no modifiers; the value is the base value kept within the attribute's range.
package net.minecraft.world.entity.ai.attributes;

import java.util.function.Consumer;
import net.minecraft.core.Holder;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() { return this.attribute; }
    public double getBaseValue() { return this.baseValue; }

    public void setBaseValue(double baseValue) {
        if (baseValue == this.baseValue) return;
        this.baseValue = baseValue;
        this.onDirty.accept(this);
    }

    public double getValue() {
        return this.attribute.value().sanitizeValue(this.baseValue);
    }

    public void replaceFrom(AttributeInstance other) {
        this.setBaseValue(other.baseValue);
    }
}
