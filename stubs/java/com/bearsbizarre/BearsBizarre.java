// Stand-in for the bearsbizarre mod's registrations (stubs/, see README): its turret entity type
// and the items this mod's shop sells for it, registered as a mod would, through DeferredRegisters
// on the mod bus, and a plain renderer for the turret. The stand-in game calls register(...) only
// when started with bearsbizarre.
package com.bearsbizarre;

import com.bearsbizarre.entity.TurretEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class BearsBizarre {
    public static final String MODID = "bearsbizarre";
    /** The shop's bearsbizarre stock (ShopStock), plus nothing else. */
    public static final String[] ITEM_IDS = {"bear_gun", "bear_jetpack", "bear_lightning_staff", "bear_slayer",
        "bear_magnet", "bear_car", "bear_plane", "bear_train", "bear_gas", "turret_head"};

    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    /** bearsbizarre:turret, a 1 x 2 block mob. */
    public static final RegistryObject<EntityType<TurretEntity>> TURRET = ENTITIES.register("turret",
            () -> EntityType.Builder.<TurretEntity>of(TurretEntity::new, MobCategory.MISC)
                    .sized(1.0F, 2.0F).clientTrackingRange(10).build("turret"));

    static {
        for (String id : ITEM_IDS) ITEMS.register(id, () -> new Item(new Item.Properties()));
    }

    private BearsBizarre() {}

    /** Call with the game's mod bus, before the registries are filled and the attribute event is posted. */
    public static void register(IEventBus modBus) {
        ENTITIES.register(modBus);
        ITEMS.register(modBus);
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeCreationEvent.class,
                e -> e.put(TURRET.get(), TurretEntity.createAttributes().build()));
        modBus.addListener(EventPriority.NORMAL, false, EntityRenderersEvent.RegisterRenderers.class,
                e -> e.registerEntityRenderer(TURRET.get(), com.bearsbizarre.client.TurretRenderer::new));
    }
}
