/*
 * Hooks the mod into Forge at load time. The constructor attaches each registry to the mod event
 * bus and calls ModNetwork.register(). It then adds a server-stopped listener on the game-wide bus
 * that calls TurretGrudges.onServerStopped().
 */
package com.lanbetia.agentsforhire;

import com.lanbetia.agentsforhire.network.ModNetwork;
import com.lanbetia.agentsforhire.registry.ModBlockEntities;
import com.lanbetia.agentsforhire.registry.ModBlocks;
import com.lanbetia.agentsforhire.registry.ModEntities;
import com.lanbetia.agentsforhire.registry.ModItems;
import com.lanbetia.agentsforhire.registry.ModTabs;
import com.lanbetia.agentsforhire.shop.TurretGrudges;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod's start: Forge constructs this once, on both sides. */
@Mod("agentsforhire")
public class AgentsForHire {

    public AgentsForHire(FMLJavaModLoadingContext context) {
        // The mod bus carries load-time events such as registration; game events like the server
        // stopping go on MinecraftForge.EVENT_BUS instead, as below.
        IEventBus modBus = context.getModEventBus();
        // Each register(modBus) call ties that registry to the mod bus during construction, which
        // comes before the registry events it listens for.
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModTabs.TABS.register(modBus);
        ModNetwork.register();
        // Grudges live in a static map, which would otherwise outlive the world that made them.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ServerStoppedEvent.class,
                event -> TurretGrudges.onServerStopped());
    }
}
