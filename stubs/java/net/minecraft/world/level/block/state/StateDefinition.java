// Stand-in for Minecraft 1.21.1's StateDefinition (stubs/, see README): the properties a block's
// states have; the first value of each is the default.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private final S any;

    private StateDefinition(List<Property<?>> properties, S any) {
        this.properties = properties;
        this.any = any;
    }

    public S any() { return this.any; }
    public Collection<Property<?>> getProperties() { return this.properties; }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... properties) {
            for (Property<?> p : properties) this.properties.add(p);
            return this;
        }

        public StateDefinition<O, S> create(Function<O, S> defaultState,
                                            BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            Map<Property<?>, Comparable<?>> first = new LinkedHashMap<>();
            // Only one state is built, from each property's first value, where Minecraft builds
            // every combination; the defaultState argument goes unused.
            for (Property<?> p : this.properties) first.put(p, p.getPossibleValues().iterator().next());
            return new StateDefinition<>(List.copyOf(this.properties), factory.apply(this.owner, first));
        }
    }
}
