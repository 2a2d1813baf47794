package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.EntityAgent;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import org.lwjgl.opengl.GL11;

/**
 * The agent's ray gun, drawn in its gun paw while the gun is out.
 * <p>
 * Both pieces, body and slide, are pulled from the model registry.
 */
public class LayerAgentRayGun implements LayerRenderer<EntityAgent> {


    /**
     * Must match the variants baked in ClientProxy.Models. Otherwise the lookup misses and nothing
     * is drawn.
     */
    public static final ModelResourceLocation BODY = new ModelResourceLocation(
            "agentsforhire:agent_raygun_body", "inventory");
    public static final ModelResourceLocation SLIDE = new ModelResourceLocation(
            "agentsforhire:agent_raygun_slide", "inventory");

    //Gun position
    private static final float PAW_ACROSS = 3.125F; //X
    /**
     * Offsets in model pixels, multiplied by the render scale.
     */
    private static final float PAW_DOWN_ARM = 16.5F; //Y

    private static final float SLIDE_TRAVEL = 2.2F;

    private static final float GUN_SCALE = 0.55F;

    //At or below this draw progress the gun isn't drawn.
    private static final float STOWED = 0.02F;

    private final RenderAgent parent;

    public LayerAgentRayGun(RenderAgent parent) {
        this.parent = parent;
    }

    @Override
    public void func_177141_a(EntityAgent agent, float limbSwing, float limbSwingAmount,
                              float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        float draw = agent.drawProgress(partialTicks);

        if (draw <= STOWED) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        IBakedModel body = model(mc, BODY);
        IBakedModel slide = model(mc, SLIDE);

        // Both pieces are needed. A half-loaded gun is not drawn at all.
        if (body == null || slide == null) {
            return;
        }

        // Blends last tick's recoil with this tick's. Negative recoil gives no kick, and a recoil
        // of 5 gives a kick of 1.
        float recoil = agent.recoilO + (agent.recoil() - agent.recoilO) * partialTicks;
        float kick = Math.max(0.0F, recoil) / 5.0F;

        // Popped at the end, so no transform leaks into later layers.
        GlStateManager.func_179094_E();

        //Move to the gun paw, then offset within it in scaled units.
        parent.gunModel().translateToGunPaw(scale);
        GlStateManager.func_179109_b(PAW_ACROSS * scale, PAW_DOWN_ARM * scale, 0.0F);
        GlStateManager.func_179152_a(GUN_SCALE, GUN_SCALE, GUN_SCALE);

        //Turn the model into the paw.
        GlStateManager.func_179114_b(180.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179114_b(-90.0F, 1.0F, 0.0F, 0.0F);

        //Animate drawing the gun out or back in, sliding up the arm and turning
        //from end-on to flat.
        float eased = 1.0F - (1.0F - draw) * (1.0F - draw);
        GlStateManager.func_179114_b(-70.0F * (1.0F - eased), 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179109_b(0.0F, -0.35F * (1.0F - eased), 0.0F);

        //Centre the unit-cube model on the pivot.
        GlStateManager.func_179109_b(-0.5F, -0.5F, -0.5F);

        //Bind the block atlas as a block/item would, so the quads get their sprites.
        mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);
        // The gun is scaled, so normals need rescaling for correct lighting.
        GlStateManager.func_179091_B();

        draw(mc, body);

        // Keeps the slide's offset from outliving the slide draw.
        GlStateManager.func_179094_E();
        //The slide moves back with the recoil.
        GlStateManager.func_179109_b(0.0F, 0.0F, kick * SLIDE_TRAVEL / 16.0F);
        draw(mc, slide);
        GlStateManager.func_179121_F();

        //Undo the normal rescaling enabled above.
        GlStateManager.func_179101_C();
        GlStateManager.func_179121_F();
    }

    private static IBakedModel model(Minecraft mc, ModelResourceLocation which) {
        ModelManager manager = mc.func_175599_af().func_175037_a().func_178083_a();

        IBakedModel found = manager.func_174953_a(which);

        //A model that didn't load comes back as the missing model.
        return found == manager.func_174951_a() ? null : found;
    }

    private static void draw(Minecraft mc, IBakedModel model) {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();

        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_176599_b);

        // Quads for each face first, then the quads with no face. A colour of -1 applies no tint.
        for (EnumFacing side : EnumFacing.values()) {
            List<BakedQuad> quads = model.func_188616_a(null, side, 0L);
            mc.func_175599_af().func_191970_a(buffer, quads, -1, ItemStack.field_190927_a);
        }

        mc.func_175599_af().func_191970_a(buffer, model.func_188616_a(null, null, 0L), -1, ItemStack.field_190927_a);

        tessellator.func_78381_a();
    }

    @Override
    public boolean func_177142_b() {
        return false;
    }
}
