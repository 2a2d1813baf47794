/*
 * Registers the mod's items: block items for the computer and TV, two turret items that share one
 * class and differ only in a boolean constructor flag, a plain ammo item and an agent spawn egg.
 * The block items look up their blocks only when the suppliers run.
 */
package com.lanbetia.agentsforhire.registry;

import com.lanbetia.agentsforhire.item.SecretTurretItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "agentsforhire");

    public static final RegistryObject<Item> AGENT_COMPUTER =
            ITEMS.register("agent_computer", () -> new BlockItem(ModBlocks.AGENT_COMPUTER.get(), new Item.Properties()));

    public static final RegistryObject<Item> TV =
            ITEMS.register("tv", () -> new BlockItem(ModBlocks.TV.get(), new Item.Properties()));

    /**
     * Stacks cap at 16; false marks the ordinary, non-creative variant.
     */
    public static final RegistryObject<Item> SECRET_TURRET =
            ITEMS.register("secret_turret", () -> new SecretTurretItem(new Item.Properties().stacksTo(16), false));

    /** Creative turret: same item class, flagged as the creative variant. */
    public static final RegistryObject<Item> CREATIVE_TURRET =
            ITEMS.register("creative_turret",
                    () -> new SecretTurretItem(new Item.Properties().stacksTo(16).rarity(Rarity.EPIC), true));

    public static final RegistryObject<Item> TURRET_AMMO =
            ITEMS.register("turret_ammo", () -> new Item(new Item.Properties()));

    /**
     * ForgeSpawnEggItem takes the RegistryObject rather than the resolved type, so the entity type
     * need not exist yet when items register. The two hex numbers are the egg's base and spot
     * colours.
     */
    public static final RegistryObject<Item> AGENT_SPAWN_EGG = ITEMS.register("agent_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.AGENT, 0x5A3A22, 0x53FF45, new Item.Properties()));
}
