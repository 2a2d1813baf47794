/*
 * Queues the agent computer and TV blocks for registration; the RegistryObjects only resolve
 * through get() after BLOCKS has been attached to the mod bus and registration has run.
 */
package com.lanbetia.agentsforhire.registry;

import com.lanbetia.agentsforhire.block.AgentComputerBlock;
import com.lanbetia.agentsforhire.block.TvBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "agentsforhire");

    public static final RegistryObject<Block> AGENT_COMPUTER = BLOCKS.register("agent_computer", AgentComputerBlock::new);
    public static final RegistryObject<Block> TV = BLOCKS.register("tv", TvBlock::new);
}
