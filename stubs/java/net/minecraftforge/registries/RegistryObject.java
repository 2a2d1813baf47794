// Stand-in for Forge 52's RegistryObject (stubs/, see README): a handle on an entry that exists
// once its registry has been filled.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private T value;

    RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    @Override
    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() {
        return name;
    }

    public boolean isPresent() {
        return value != null;
    }

    /** Looks the entry up again, as Forge does after each RegisterEvent. */
    @SuppressWarnings("unchecked")
    void updateReference() {
        ForgeRegistry<Object> registry = ForgeRegistry.byKey((ResourceKey<Registry<Object>>) registryKey);
        value = registry.containsKey(name) ? (T) registry.getValue(name) : null;
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
