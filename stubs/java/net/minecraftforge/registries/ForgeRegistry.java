// Stand-in for Forge 52's ForgeRegistry (stubs/, see README): an ordered id <-> value map per
// registry key, filled by DeferredRegisters through RegisterEvent.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

/**
 * Unlike Forge's registry, which also gives each entry a numeric id and can be frozen, this one
 * only maps ids to values in both directions, comparing values by identity. Registration rejects a
 * null id or value, a repeated id, and one object under a second id. For an unknown id, getValue
 * answers AIR in the item registry and null in the others.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    private final ResourceKey<Registry<V>> key;
    private final Supplier<V> defaultValue;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    // Values are told apart by identity, as the game's registries do.
    private final Map<V, ResourceLocation> idByValue = new IdentityHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key, Supplier<V> defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** Stand-in: the registry for a key, made on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) BY_KEY.computeIfAbsent(key.location(),
                k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key, defaultFor(k)));
    }

    // The item registry is defaulted (unknown ids answer AIR), as in the game; the others answer null.
    @SuppressWarnings("unchecked")
    private static <V> Supplier<V> defaultFor(ResourceLocation registryId) {
        if (registryId.equals(Registries.ITEM.location())) return () -> (V) Items.AIR;
        return () -> null;
    }

    /** Stand-in: every registry made so far, by registry id, in creation order. */
    public static Map<ResourceLocation, ForgeRegistry<?>> standInAll() {
        return Collections.unmodifiableMap(BY_KEY);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(ResourceLocation id, V value) {
        if (id == null || value == null) throw new IllegalArgumentException("Null id or value for " + key.location());
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        if (idByValue.containsKey(value)) {
            throw new IllegalStateException("The object " + value + " has been registered twice, as " + idByValue.get(value) + " and " + id);
        }
        byId.put(id, value);
        idByValue.put(value, id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public V getValue(ResourceLocation id) {
        V v = byId.get(id);
        return v != null ? v : defaultValue.get();
    }

    @Override
    public ResourceLocation getKey(V value) {
        return idByValue.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> out = new LinkedHashSet<>();
        byId.forEach((id, v) -> out.add(Map.entry(ResourceKey.create(key, id), v)));
        return out;
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + key.location() + ", " + byId.size() + " entries]";
    }
}
