/*
 * Registers three entity types and supplies attribute sets for the two mob types when
 * EntityAttributeCreationEvent fires on the mod bus. A living entity type with no registered
 * attributes fails when it is created.
 */
package com.lanbetia.agentsforhire.registry;

import com.lanbetia.agentsforhire.entity.AgentEntity;
import com.lanbetia.agentsforhire.entity.RayShotEntity;
import com.lanbetia.agentsforhire.entity.SecretTurretEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "agentsforhire", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "agentsforhire");

    public static final RegistryObject<EntityType<AgentEntity>> AGENT = ENTITIES.register("agent",
            () -> EntityType.Builder.of(AgentEntity::new, MobCategory.CREATURE)
                    .sized(1.0F, 1.9F).clientTrackingRange(10).build("agent"));

    /**
     * The shot is tiny (0.25 blocks) and sends position updates every tick (updateInterval 1), so
     * the client follows the fast projectile closely; tracking range is counted in chunks.
     */
    public static final RegistryObject<EntityType<RayShotEntity>> RAY_SHOT =
            ENTITIES.register("ray_shot",
                    () -> EntityType.Builder.<RayShotEntity>of(
                                    RayShotEntity::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F).clientTrackingRange(6).updateInterval(1).build("ray_shot"));

    /**
     * Hitbox is 0.67 blocks wide and 1.09 blocks tall.
     */
    public static final RegistryObject<EntityType<SecretTurretEntity>> SECRET_TURRET = ENTITIES.register("secret_turret",
            () -> EntityType.Builder.of(SecretTurretEntity::new, MobCategory.MISC)
                    .sized(0.67F, 1.09F).clientTrackingRange(10).build("secret_turret"));

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // get() is valid here because attribute creation fires after entity types are registered.
        event.put(AGENT.get(), AgentEntity.createAttributes().build());
        event.put(SECRET_TURRET.get(), SecretTurretEntity.createAttributes().build());
    }
}
