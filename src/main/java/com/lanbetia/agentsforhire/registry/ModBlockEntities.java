/*
 * Registers the mod's block entity types under the agentsforhire namespace. Each supplier runs at
 * registry time and binds a block entity constructor to its block from ModBlocks, which works
 * because blocks are registered before block entity types.
 */
package com.lanbetia.agentsforhire.registry;

import com.lanbetia.agentsforhire.block.AgentComputerBlockEntity;
import com.lanbetia.agentsforhire.block.TvBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "agentsforhire");

    /**
     * build(null) supplies no data-fixer type for this block entity.
     */
    public static final RegistryObject<BlockEntityType<AgentComputerBlockEntity>> AGENT_COMPUTER =
            BLOCK_ENTITIES.register("agent_computer", () ->
                    BlockEntityType.Builder.of(AgentComputerBlockEntity::new, ModBlocks.AGENT_COMPUTER.get()).build(null));

    public static final RegistryObject<BlockEntityType<TvBlockEntity>> TV =
            BLOCK_ENTITIES.register("tv", () ->
                    BlockEntityType.Builder.of(TvBlockEntity::new, ModBlocks.TV.get()).build(null));
}
