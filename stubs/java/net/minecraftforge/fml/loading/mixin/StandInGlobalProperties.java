// Stand-in for the blackboard Forge's loader gives Mixin (stubs/, see README): a plain map of
// the global properties Mixin keeps between its parts.
package net.minecraftforge.fml.loading.mixin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/**
 * Holds Mixin's global properties in one map. Keys are equal by name, so resolving the same name
 * twice reaches the same value, and storing null removes the entry.
 */
public class StandInGlobalProperties implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {}

    private final Map<IPropertyKey, Object> values = new ConcurrentHashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }

    @Override public void setProperty(IPropertyKey key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T fallback) {
        Object v = values.get(key);
        return v == null ? fallback : (T) v;
    }

    @Override public String getPropertyString(IPropertyKey key, String fallback) {
        Object v = values.get(key);
        return v == null ? fallback : v.toString();
    }
}
