// Stand-in for Minecraft 1.21.1's BlockRenderDispatcher (stubs/, see README): hands out the block model renderer.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    /** Stand-in: the real one takes the block model shaper, item renderer and block colours. Minecraft makes it once. */
    public BlockRenderDispatcher() {
    }

    public ModelBlockRenderer getModelRenderer() {
        return modelRenderer;
    }
}
