// Stand-in for Minecraft 1.21.1's ItemRenderer (stubs/, see README): only the custom item renderer Forge hands out.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public class ItemRenderer {
    private BlockEntityWithoutLevelRenderer blockEntityRenderer;

    /** Stand-in: the real one takes the game's texture, model and colour objects. Minecraft makes it once. */
    public ItemRenderer() {
    }

    /** Forge's getter: the shared renderer that IClientItemExtensions.getCustomRenderer returns by default. */
    public BlockEntityWithoutLevelRenderer getBlockEntityRenderer() {
        if (blockEntityRenderer == null) {
            Minecraft mc = Minecraft.getInstance();
            blockEntityRenderer = new BlockEntityWithoutLevelRenderer(mc.getBlockEntityRenderDispatcher(), mc.getEntityModels());
        }
        return blockEntityRenderer;
    }
}
