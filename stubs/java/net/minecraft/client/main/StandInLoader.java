// Stand-in game (stubs/, see README): what is installed before Forge loads the mods - the vanilla
// blocks, items and entity types the game itself registers - and which other mods are installed.
package net.minecraft.client.main;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

final class StandInLoader {
    /** The shop's other mods, which only bring items here: mod id to item ids. */
    private static final Map<String, List<String>> SHOP_MODS = Map.of(
            "raygun", List.of("raygun", "raygun_ammo", "raygun_crafter", "pack_a_punch", "juggernog", "jug_bottle"),
            "bearphone", List.of("bear_phone_18", "bear_charger"),
            "exosuit", List.of("exosuit_chest", "exo_core", "exo_frame", "grapple_module", "triple_jump_module",
                    "missile_module", "exo_missile"));

    private static boolean vanilla;

    private StandInLoader() {}

    /** Installs the named mods (roomba, bearsbizarre, shop for raygun/bearphone/exosuit) and loads all. */
    static void load(List<String> mods) {
        if (!vanilla) {
            vanilla = true;
            registerVanilla();
        }
        Map<String, Consumer<IEventBus>> others = new LinkedHashMap<>();
        for (String mod : mods) {
            switch (mod) {
                case "roomba" -> others.put("roomba", com.lanbetia.roomba.RoombaMod::register);
                case "bearsbizarre" -> others.put("bearsbizarre", com.bearsbizarre.BearsBizarre::register);
                case "shop" -> SHOP_MODS.forEach((id, items) -> others.put(id, bus -> registerItems(id, items)));
                default -> throw new IllegalArgumentException("No stand-in for the mod " + mod);
            }
        }
        ModLoader.loadMods(others);
    }

    private static void registerItems(String modId, List<String> ids) {
        for (String id : ids) {
            ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(
                    ResourceLocation.fromNamespaceAndPath(modId, id), new Item(new Item.Properties()));
        }
    }

    /**
     * Only air and stone go in as blocks, air and diamond as items, and zombie, pig,
     * lightning_bolt, item and player as entity types, with default attributes for zombie, pig and
     * player alone, where the game registers every vanilla entry.
     */
    private static void registerVanilla() {
        ForgeRegistry<net.minecraft.world.level.block.Block> blocks =
                (ForgeRegistry<net.minecraft.world.level.block.Block>) ForgeRegistries.BLOCKS;
        blocks.register(ResourceLocation.withDefaultNamespace("air"), Blocks.AIR);
        blocks.register(ResourceLocation.withDefaultNamespace("stone"), Blocks.STONE);
        ForgeRegistry<Item> items = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;
        items.register(ResourceLocation.withDefaultNamespace("air"), Items.AIR);
        items.register(ResourceLocation.withDefaultNamespace("diamond"), Items.DIAMOND);
        ForgeRegistry<EntityType<?>> types = (ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES;
        types.register(ResourceLocation.withDefaultNamespace("zombie"), EntityType.ZOMBIE);
        types.register(ResourceLocation.withDefaultNamespace("pig"), EntityType.PIG);
        types.register(ResourceLocation.withDefaultNamespace("lightning_bolt"), EntityType.LIGHTNING_BOLT);
        types.register(ResourceLocation.withDefaultNamespace("item"), EntityType.ITEM);
        types.register(ResourceLocation.withDefaultNamespace("player"), EntityType.PLAYER);
        DefaultAttributes.put(EntityType.ZOMBIE, Zombie.createAttributes().build());
        DefaultAttributes.put(EntityType.PIG, Pig.createAttributes().build());
        DefaultAttributes.put(EntityType.PLAYER, Player.createAttributes().build());
    }
}
