/*
 * Registers client-only rendering on the mod event bus: entity and block-entity renderers, baked
 * layer definitions for two entity models, the two extra gun models, and cutout render types for
 * two blocks. The registrations connect: AgentRenderer bakes the layer added under
 * AgentModel.LAYER_LOCATION, and AgentRayGunLayer looks up the BODY and SLIDE models registered
 * here at render time.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.registry.ModBlockEntities;
import com.lanbetia.agentsforhire.registry.ModBlocks;
import com.lanbetia.agentsforhire.registry.ModEntities;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client-side registrations: block render types, model layers, renderers and extra models. */
@Mod.EventBusSubscriber(modid = "agentsforhire", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // AgentRenderer's constructor bakes AgentModel.LAYER_LOCATION, so it depends on layers()
        // below having registered that definition.
        event.registerEntityRenderer(ModEntities.AGENT.get(), AgentRenderer::new);
        event.registerEntityRenderer(ModEntities.RAY_SHOT.get(), RayShotRenderer::new);
        event.registerEntityRenderer(ModEntities.SECRET_TURRET.get(), SecretTurretRenderer::new);

        event.registerBlockEntityRenderer(
                ModBlockEntities.TV.get(), TvRenderer::new);
    }

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // createBodyLayer builds the bear mesh against a 128×128 texture.
        event.registerLayerDefinition(AgentModel.LAYER_LOCATION, AgentModel::createBodyLayer);
        event.registerLayerDefinition(SecretTurretModel.LAYER_LOCATION,
                SecretTurretModel::createBodyLayer);
    }

    /**
     * Registers the ray gun's body and slide models, which are not referenced by any item, so
     * {@link AgentRayGunLayer} can fetch them from the model manager at render time.
     */
    @SubscribeEvent
    public static void extraModels(ModelEvent.RegisterAdditional event) {
        // Without these registrations, the model manager would not bake the gun models, because no
        // item references them.
        event.register(AgentRayGunLayer.BODY);
        event.register(AgentRayGunLayer.SLIDE);
    }

    // ── client setup ───────────────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers these calls to the main thread instead of running them on the
        // parallel setup worker.
        event.enqueueWork(() -> {
            // Cutout render type drops fully transparent texels rather than blending them.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.AGENT_COMPUTER.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.TV.get(), RenderType.cutout());
        });
    }
}
