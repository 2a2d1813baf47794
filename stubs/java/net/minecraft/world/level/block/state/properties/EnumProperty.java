// Stand-in for Minecraft 1.21.1's EnumProperty (stubs/, see README).
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) {
        super(name, clazz);
        // Keeps duplicates; Minecraft stores a set.
        this.values = List.copyOf(values);
    }

    @Override
    public Collection<T> getPossibleValues() { return this.values; }
}
