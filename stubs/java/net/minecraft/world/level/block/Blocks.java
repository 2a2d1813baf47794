// Stand-in for Minecraft 1.21.1's Blocks (stubs/, see README): air, and stone for runs to build with.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = new AirBlock();
    public static final Block STONE = new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F));

    private static final class AirBlock extends Block {
        AirBlock() {
            super(BlockBehaviour.Properties.of().noOcclusion());
        }
    }
}
