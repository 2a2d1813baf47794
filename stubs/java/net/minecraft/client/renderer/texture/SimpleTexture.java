// Stand-in for Minecraft 1.21.1's SimpleTexture (stubs/, see README): a texture named by its file; the
// stand-in draws nothing, so the file is not read.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation location;

    public SimpleTexture(ResourceLocation location) {
        this.location = location;
    }
}
