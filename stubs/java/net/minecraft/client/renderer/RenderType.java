// Stand-in for Minecraft 1.21.1's RenderType (stubs/, see README): no shaders or GL state, just the type's
// name and texture. The same name and texture give the same instance, as the real memoized types do.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(texture == null ? name : name + "[" + texture + "]",
                key -> new RenderType(name, texture));
    }

    public static RenderType solid() { return of("solid", null); }
    public static RenderType cutoutMipped() { return of("cutout_mipped", null); }
    public static RenderType cutout() { return of("cutout", null); }
    public static RenderType translucent() { return of("translucent", null); }
    public static RenderType entitySolid(ResourceLocation texture) { return of("entity_solid", texture); }
    public static RenderType entityCutout(ResourceLocation texture) { return of("entity_cutout", texture); }
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return of("entity_cutout_no_cull", texture); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return of("entity_translucent", texture); }
    public static RenderType itemEntityTranslucentCull(ResourceLocation texture) { return of("item_entity_translucent_cull", texture); }
    public static RenderType outline(ResourceLocation texture) { return of("outline", texture); }

    /** Stand-in: the type's name, as RenderStateShard keeps it. */
    public String name() {
        return name;
    }

    /** Stand-in: the texture the type binds, or null for the block layer types. */
    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof RenderType that
                && name.equals(that.name) && Objects.equals(texture, that.texture);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + Objects.hashCode(texture);
    }
}
