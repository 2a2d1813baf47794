/*
 * Checks that starting StandInGame leaves the mod's blocks, block entities, items, entities,
 * network messages and creative tab in place under the agentsforhire namespace. Each test calls
 * StandInGame.start before it reads anything, since the Forge registries and the ModEntities,
 * ModItems and ModTabs suppliers are only read after it. The id helper builds every key, so a
 * missing entry fails the assertion carrying that key's path.
 */
package com.lanbetia.agentsforhire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.lanbetia.agentsforhire.registry.ModEntities;
import com.lanbetia.agentsforhire.registry.ModItems;
import com.lanbetia.agentsforhire.registry.ModTabs;

import net.minecraft.client.main.StandInGame;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the mod loads as Forge loads it, and its creative tab lists its items in order. */
class LoadingTest {

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("agentsforhire", path);
    }

    @Test
    void loadingRegistersEverything() {
        StandInGame game = StandInGame.start();
        // Each of these blocks must also have a block entity type under the same path.
        for (String block : List.of("agent_computer", "tv")) {
            assertTrue(ForgeRegistries.BLOCKS.containsKey(id(block)), block);
            assertTrue(ForgeRegistries.BLOCK_ENTITY_TYPES.containsKey(id(block)), block);
        }
        for (String item : List.of("agent_computer", "tv", "secret_turret", "creative_turret", "turret_ammo", "agent_spawn_egg")) {
            assertTrue(ForgeRegistries.ITEMS.containsKey(id(item)), item);
        }
        for (String entity : List.of("agent", "ray_shot", "secret_turret")) {
            assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(id(entity)), entity);
        }
        // Living types can be made only with their attributes in place.
        assertNotNull(ModEntities.AGENT.get().create(game.level));
        assertNotNull(ModEntities.SECRET_TURRET.get().create(game.level));
        // The first channel in SimpleChannel.CHANNELS must hold exactly 11 message types, so
        // adding or dropping a message changes this count.
        assertEquals(11, SimpleChannel.CHANNELS.get(0).standInMessageTypes().size());
        // Checks the display name the player sees for the ammo item, read from a fresh one-item
        // stack.
        assertEquals("Battery", new ItemStack(ModItems.TURRET_AMMO.get()).getHoverName().getString());
    }

    @Test
    void creativeTabListsTheSixItemsInOrder() {
        StandInGame.start();
        // The comparison maps each stack to its item, so the count and order of entries matter but
        // stack sizes do not.
        List<ItemStack> shown = ModTabs.MAIN.get().getDisplayItems();
        assertEquals(List.of(ModItems.AGENT_COMPUTER.get(), ModItems.TV.get(), ModItems.SECRET_TURRET.get(),
                        ModItems.TURRET_AMMO.get(), ModItems.CREATIVE_TURRET.get(), ModItems.AGENT_SPAWN_EGG.get()),
                shown.stream().map(ItemStack::getItem).toList());
        assertEquals("Agents for Hire", ModTabs.MAIN.get().getDisplayName().getString());
    }
}
