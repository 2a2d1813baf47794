// Stand-in for the roomba mod's registrations (stubs/, see README): the dock block and its block
// entity type, the Roomba entity type and the items this mod's shop sells (roomba:roomba,
// roomba:dock, roomba:remote), registered as a mod would, through DeferredRegisters on the mod bus.
// The stand-in game calls register(...) only when started with the roomba mod.
package com.lanbetia.roomba;

import com.lanbetia.roomba.block.DockBlock;
import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.RoombaEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class RoombaMod {
    public static final String MODID = "roomba";

    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final RegistryObject<Block> DOCK = BLOCKS.register("dock", DockBlock::new);
    public static final RegistryObject<BlockEntityType<DockBlockEntity>> DOCK_ENTITY = BLOCK_ENTITIES.register("dock",
            () -> BlockEntityType.Builder.of(DockBlockEntity::new, DOCK.get()).build(null));
    /** A plain entity, not living: no attributes to register. */
    public static final RegistryObject<EntityType<RoombaEntity>> ROOMBA = ENTITIES.register("roomba",
            () -> EntityType.Builder.<RoombaEntity>of(RoombaEntity::new, MobCategory.MISC)
                    .sized(0.8F, 0.3F).clientTrackingRange(8).build("roomba"));

    public static final RegistryObject<Item> ROOMBA_ITEM = ITEMS.register("roomba", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DOCK_ITEM =
            ITEMS.register("dock", () -> new BlockItem(DOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> REMOTE = ITEMS.register("remote", () -> new Item(new Item.Properties()));

    private RoombaMod() {}

    /** Call with the game's mod bus, before the registries are filled. */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        ENTITIES.register(modBus);
    }
}
