// Stand-in for Forge 52's EntityRenderersEvent (stubs/, see README): the mod-bus events that register layer
// definitions and renderers. The loader posts them and then hands what was registered on with applyTo.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    protected EntityRenderersEvent() {
    }

    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();

        /** Stand-in constructor: the real one is internal to Forge. */
        public RegisterLayerDefinitions() {
        }

        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            layers.put(layerLocation, supplier);
        }

        /** Stand-in: each registered layer, built from its supplier, goes into the model set. */
        public void applyTo(EntityModelSet modelSet) {
            layers.forEach((location, supplier) -> modelSet.register(location, supplier.get()));
        }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        private record EntityEntry<T extends Entity>(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            void create(EntityRenderDispatcher dispatcher, EntityRendererProvider.Context context) {
                dispatcher.register(type, provider.create(context));
            }
        }

        private record BlockEntityEntry<T extends BlockEntity>(BlockEntityType<? extends T> type,
                                                               BlockEntityRendererProvider<T> provider) {
            void create(BlockEntityRenderDispatcher dispatcher, BlockEntityRendererProvider.Context context) {
                dispatcher.register(type, provider.create(context));
            }
        }

        private final List<EntityEntry<?>> entities = new ArrayList<>();
        private final List<BlockEntityEntry<?>> blockEntities = new ArrayList<>();

        /** Stand-in constructor: the real one is internal to Forge. */
        public RegisterRenderers() {
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType,
                                                              EntityRendererProvider<T> entityRendererProvider) {
            entities.add(new EntityEntry<>(entityType, entityRendererProvider));
        }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> blockEntityType,
                                                                        BlockEntityRendererProvider<T> blockEntityRendererProvider) {
            blockEntities.add(new BlockEntityEntry<>(blockEntityType, blockEntityRendererProvider));
        }

        /**
         * Stand-in: calls every factory with a context over the game's render objects (its bakeLayer reads
         * the model set, so RegisterLayerDefinitions must be applied first) and puts the renderers into the
         * entity and block entity dispatchers.
         */
        public void applyTo(Minecraft mc) {
            EntityRendererProvider.Context entityContext = new EntityRendererProvider.Context(
                    mc.getEntityRenderDispatcher(), mc.getItemRenderer(), mc.getBlockRenderer(),
                    mc.getModelManager(), mc.getEntityModels());
            BlockEntityRendererProvider.Context blockEntityContext = new BlockEntityRendererProvider.Context(
                    mc.getBlockEntityRenderDispatcher(), mc.getBlockRenderer(), mc.getItemRenderer(),
                    mc.getEntityRenderDispatcher(), mc.getEntityModels());
            entities.forEach(entry -> entry.create(mc.getEntityRenderDispatcher(), entityContext));
            blockEntities.forEach(entry -> entry.create(mc.getBlockEntityRenderDispatcher(), blockEntityContext));
        }

        /** Stand-in: the entity types given a renderer, in order (for the start command's listing). */
        public List<EntityType<?>> entityTypes() {
            return entities.stream().<EntityType<?>>map(EntityEntry::type).toList();
        }

        /** Stand-in: the block entity types given a renderer, in order. */
        public List<BlockEntityType<?>> blockEntityTypes() {
            return blockEntities.stream().<BlockEntityType<?>>map(BlockEntityEntry::type).toList();
        }
    }
}
