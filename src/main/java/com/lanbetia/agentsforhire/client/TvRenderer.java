package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.block.TvBlock;
import com.lanbetia.agentsforhire.block.TvBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the current GIF frame as a single textured quad on the front of the set.
 */
public class TvRenderer implements BlockEntityRenderer<TvBlockEntity> {
    /**
     * The screen's edges, in block units, before the set is turned to its facing. Left and right
     * are the viewer's: in front of the NORTH-facing set they look toward +Z, so +X is their left.
     */
    private static final float LEFT = 0.828125f;
    private static final float RIGHT = 0.171875f;
    private static final float BOTTOM = 0.0625f;
    private static final float TOP = 0.71875f;
    /**
     * Depth of the screen quad within the block.
     */
    private static final float FRONT = 0.218125f;

    public TvRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(TvBlockEntity tv, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int light, int overlay) {
        String showing = tv.showing();
        if (showing.isEmpty()) return;
        GifReel reel = GifLibrary.reel(showing);
        // With no reel, or an empty one, nothing is drawn.
        if (reel == null || reel.isEmpty()) return;
        // Wall-clock time, so sets showing the same file stay in step.
        ResourceLocation frame = reel.frameAt(System.currentTimeMillis());
        if (frame == null) return;

        // Turn the screen to match the way the set faces.
        BlockState state = tv.getBlockState();
        // Falls back to NORTH, which means no turn, when the state here is not a TvBlock.
        Direction facing = state.getBlock() instanceof TvBlock
                ? state.getValue(TvBlock.FACING) : Direction.NORTH;

        poseStack.pushPose();
        // A block model is drawn with its corner at the origin. Turning around it has to
        // happen about the centre, or the screen orbits the world and appears on whatever
        // side of the set it likes.
        poseStack.translate(0.5, 0.5, 0.5);
        // Direction.toYRot gives SOUTH 0, WEST 90, NORTH 180 and EAST 270, so NORTH turns 0°,
        // SOUTH 180°, WEST 90° and EAST -90°. The quad is laid out as if the set faces NORTH.
        poseStack.mulPose(Axis.YP.rotationDegrees(180f - facing.toYRot()));
        poseStack.translate(-0.5, -0.5, -0.5);
        // Crop the frame to the square screen, so the picture keeps its shape.
        float u0 = 0, u1 = 1, v0 = 0, v1 = 1;
        // The screen is square: LEFT - RIGHT and TOP - BOTTOM are both 0.65625.
        float frameAspect = 1f;
        float aspect = reel.aspect();
        // Example: a 2:1 frame keeps the middle half of its width, so u runs 0.25 to 0.75. A 1:2
        // frame crops v the same way. A square frame is left whole.
        if (aspect > frameAspect) {
            float keep = frameAspect / aspect;
            u0 = (1f - keep) / 2f;
            u1 = 1f - u0;
        } else if (aspect < frameAspect) {
            float keep = aspect / frameAspect;
            v0 = (1f - keep) / 2f;
            v1 = 1f - v0;
        }

        VertexConsumer buffer = buffers.getBuffer(RenderType.entityCutoutNoCull(frame));
        PoseStack.Pose pose = poseStack.last();

        // The corners go top-left, top-right, bottom-right, bottom-left. v0 is the top of the
        // picture. The no-cull render type draws the quad from either side. Full brightness, so
        // the picture does not take the light of the room around it.
        vertex(pose, buffer, LEFT, TOP, FRONT, u0, v0, LightTexture.FULL_BRIGHT);
        vertex(pose, buffer, RIGHT, TOP, FRONT, u1, v0, LightTexture.FULL_BRIGHT);
        vertex(pose, buffer, RIGHT, BOTTOM, FRONT, u1, v1, LightTexture.FULL_BRIGHT);
        vertex(pose, buffer, LEFT, BOTTOM, FRONT, u0, v1, LightTexture.FULL_BRIGHT);

        // This must match the pushPose above, or the turn leaks into whatever is drawn next.
        poseStack.popPose();
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer buffer, float x, float y, float z,
                               float u, float v, int light) {
        buffer.addVertex(pose.pose(), x, y, z)
                .setColor(255, 255, 255, 255)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, 0f, 0f, -1f);
    }
}
