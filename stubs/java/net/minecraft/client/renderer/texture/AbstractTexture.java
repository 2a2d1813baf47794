// Stand-in for Minecraft 1.21.1's AbstractTexture (stubs/, see README): a texture with no GL id behind it.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    /** Stand-in: whether releaseId or close ran, i.e. the GPU copy would be gone. */
    protected boolean released;

    public void releaseId() {
        released = true;
    }

    /** Stand-in: whether the texture was released. */
    public boolean isReleased() {
        return released;
    }

    @Override
    public void close() {
    }
}
