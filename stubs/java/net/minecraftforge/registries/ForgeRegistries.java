// Stand-in for Forge 52's ForgeRegistries (stubs/, see README): the registries the mod reads.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.byKey(Registries.BLOCK);
    /** A defaulted registry: unknown ids answer Items.AIR, as in the game. */
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.byKey(Registries.ITEM);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.byKey(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.byKey(Registries.BLOCK_ENTITY_TYPE);
}
