// Stand-in for the bearsbizarre mod's turret renderer (stubs/, see README): the real mod draws its
// turret; here one plain 1 x 2 block box on its stand, enough to see the turret drawn and its size.
package com.bearsbizarre.client;

import java.util.List;
import java.util.Map;

import com.bearsbizarre.entity.TurretEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TurretRenderer extends MobRenderer<TurretEntity, TurretRenderer.Model> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("bearsbizarre", "textures/entity/turret.png");

    public TurretRenderer(EntityRendererProvider.Context context) {
        super(context, new Model(), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(TurretEntity entity) {
        return TEXTURE;
    }

    /** One box from the feet (y 24 pixels, model space is y-down) up two blocks. */
    public static class Model extends EntityModel<TurretEntity> {
        private final ModelPart body = new ModelPart(List.of(new ModelPart.Cube(0, 0, -8.0F, -8.0F, -8.0F,
                16.0F, 32.0F, 16.0F, 0.0F, 0.0F, 0.0F, false, 64.0F, 64.0F)), Map.of());

        @Override
        public void setupAnim(TurretEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                              float netHeadYaw, float headPitch) {
        }

        @Override
        public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            body.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
    }
}
