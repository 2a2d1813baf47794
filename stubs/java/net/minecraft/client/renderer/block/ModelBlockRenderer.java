// Stand-in for Minecraft 1.21.1's ModelBlockRenderer (stubs/, see README): baked models carry no quads here,
// so each renderModel call is recorded (pose, buffer, model, colour, light, overlay) for a run to read.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    /** Stand-in: one renderModel call; pose is a copy of the matrix at the time of the call. */
    public record RenderedModel(Matrix4f pose, VertexConsumer consumer, BlockState state, BakedModel model,
                                float red, float green, float blue, int packedLight, int packedOverlay,
                                ModelData modelData, RenderType renderType) {
    }

    /** Stand-in: every renderModel call, in order. */
    public final List<RenderedModel> rendered = new ArrayList<>();

    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
                            float red, float green, float blue, int packedLight, int packedOverlay,
                            ModelData modelData, RenderType renderType) {
        rendered.add(new RenderedModel(new Matrix4f(pose.pose()), consumer, state, model, red, green, blue,
                packedLight, packedOverlay, modelData, renderType));
    }
}
