// Stand-in for Minecraft 1.21.1's BlockItem (stubs/, see README): places its block on the clicked
// face in the state the block chooses, and uses up one unless in creative.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() { return this.block; }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        if (!place.getLevel().getBlockState(place.getClickedPos()).isAir()) return InteractionResult.FAIL;
        BlockState state = this.block.getStateForPlacement(place);
        if (state == null) return InteractionResult.FAIL;
        place.getLevel().setBlock(place.getClickedPos(), state, 11);
        if (place.getPlayer() == null || !place.getPlayer().getAbilities().instabuild) {
            place.getItemInHand().shrink(1);
        }
        return InteractionResult.sidedSuccess(place.getLevel().isClientSide);
    }

    @Override
    public String getDescriptionId() { return this.block.getDescriptionId(); }
}
