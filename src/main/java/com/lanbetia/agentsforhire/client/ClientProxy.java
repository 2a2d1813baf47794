/*
 * Client side of the proxy: on top of the shared setup it hooks renderers to the four entity
 * classes, the two turret items and the TV tile. It also turns the two turret calls into screen
 * actions by handing them to GuiTurretSettings. Item models are wired separately by the nested
 * Models class, which answers the model registry event. openTurretSettings always builds a fresh
 * settings screen, while updateTurretAmmo only reaches a screen already open for the same entity.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.CommonProxy;
import com.lanbetia.agentsforhire.entity.EntityAgent;
import com.lanbetia.agentsforhire.entity.EntityRayShot;
import com.lanbetia.agentsforhire.entity.EntitySecretTurret;
import com.lanbetia.agentsforhire.entity.EntityTurretBolt;
import com.lanbetia.agentsforhire.registry.ModBlocks;
import com.lanbetia.agentsforhire.registry.ModItems;
import com.lanbetia.agentsforhire.tile.TvTile;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.renderer.block.model.ModelBakery;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

public class ClientProxy extends CommonProxy {
    /**
     * The annotation subscribes the static handler below only on the client side.
     */
    @Mod.EventBusSubscriber(modid = "agentsforhire", value = Side.CLIENT)
    public static final class Models {

        @SubscribeEvent
        public static void models(ModelRegistryEvent event) {
            model(ModItems.TURRET_AMMO);
            model(ModItems.AGENT_SPAWN_EGG);
            model(ModItems.SECRET_TURRET);
            model(ModItems.CREATIVE_TURRET);
            model(Item.func_150898_a(ModBlocks.AGENT_COMPUTER));
            model(Item.func_150898_a(ModBlocks.TV));

            // Registers two extra variants against the ammo item so their models get baked.
            // LayerAgentRayGun later reads them back from the model manager by these same names.
            ModelBakery.registerItemVariants(ModItems.TURRET_AMMO,
                    new ResourceLocation("agentsforhire", "agent_raygun_body"),
                    new ResourceLocation("agentsforhire", "agent_raygun_slide"));
        }

        private static void model(Item item) {
            // Maps metadata 0 of each item to its registry name with the inventory variant, so
            // each model file has to share the item's registry name.
            ModelLoader.setCustomModelResourceLocation(item, 0,
                    new ModelResourceLocation(item.getRegistryName(), "inventory"));
        }
    }

    @Override
    public void preInit() {
        // Runs the shared block, entity and network registration before any client renderer is
        // bound.
        super.preInit();

        RenderingRegistry.registerEntityRenderingHandler(EntityAgent.class, RenderAgent::new);
        RenderingRegistry.registerEntityRenderingHandler(EntitySecretTurret.class, RenderSecretTurret::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityRayShot.class, RenderRayShot::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityTurretBolt.class, RenderTurretBolt::new);

        // One renderer instance serves both turret items.
        RenderTurretItem turretIcon = new RenderTurretItem();
        ModItems.SECRET_TURRET.setTileEntityItemStackRenderer(turretIcon);
        ModItems.CREATIVE_TURRET.setTileEntityItemStackRenderer(turretIcon);

        ClientRegistry.bindTileEntitySpecialRenderer(TvTile.class, new TvRenderer());
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void openTurretSettings(int entityId, List<UUID> targets, int ammo, boolean infinite) {
        GuiTurretSettings.show(entityId, targets, ammo, infinite);
    }

    @Override
    public void updateTurretAmmo(int entityId, int ammo, boolean infinite) {
        // Goes through the screen's static open field, so this does nothing when no settings
        // screen is open or it belongs to another turret.
        GuiTurretSettings.updateAmmo(entityId, ammo, infinite);
    }
}
