// Stand-in for Minecraft 1.21.1's TextureManager (stubs/, see README): textures kept by id, no GPU.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager implements AutoCloseable {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    public TextureManager() {
    }

    public void register(ResourceLocation path, AbstractTexture texture) {
        AbstractTexture old = byPath.put(path, texture);
        // Replacing a texture frees the old one, as the real manager does.
        if (old != null && old != texture) {
            old.close();
        }
    }

    /** As in the game, an id nobody registered is loaded as a plain file texture on first use. */
    public AbstractTexture getTexture(ResourceLocation path) {
        return byPath.computeIfAbsent(path, SimpleTexture::new);
    }

    public AbstractTexture getTexture(ResourceLocation path, AbstractTexture defaultTexture) {
        return byPath.getOrDefault(path, defaultTexture);
    }

    public void release(ResourceLocation path) {
        AbstractTexture texture = byPath.remove(path);
        if (texture != null) {
            texture.close();
            texture.releaseId();
        }
    }

    @Override
    public void close() {
        byPath.values().forEach(AbstractTexture::close);
        byPath.clear();
    }
}
