package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.RayShotEntity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws nothing of its own: the shot is seen by the GLOW particles RayShotEntity gives off each
 * client tick.
 */
public class RayShotRenderer extends EntityRenderer<RayShotEntity> {

    public RayShotRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(RayShotEntity entity) {
        // Never bound, since nothing is drawn; the block atlas is the id vanilla's no-op renderer
        // answers too.
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
