package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.EntityAgent;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

/** Renders the agent, with the ray gun layer (LayerAgentRayGun) in its paw. */
public class RenderAgent extends RenderLiving<EntityAgent> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("agentsforhire", "textures/entity/agent.png");

    /** Uniform render scale for the agent. */
    private static final float SCALE = 0.7251909f;

    /** Typed view of the main model, exposed for the gun layer's paw transform. */
    private final ModelAgent model = (ModelAgent) this.field_77045_g;

    public RenderAgent(RenderManager renderManager) {
        // The shadow size 0.5076336 equals 0.7 × SCALE.
        super(renderManager, new ModelAgent(), 0.5076336f);
        // Field initializers run after super(...) returns, so model already holds this ModelAgent
        // when the layer is built.
        this.func_177094_a(new LayerAgentRayGun(this));
    }

    public ModelAgent gunModel() {
        return model;
    }

    @Override
    protected void func_77041_b(EntityAgent entity, float partialTick) {
        // Scaling the current matrix here shrinks the model around its render origin before it is
        // drawn.
        GlStateManager.func_179152_a(SCALE, SCALE, SCALE);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityAgent entity) {
        return TEXTURE;
    }
}
