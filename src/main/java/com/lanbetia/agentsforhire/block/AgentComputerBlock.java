package com.lanbetia.agentsforhire.block;

import com.lanbetia.agentsforhire.client.AgentDesktopScreen;
import com.lanbetia.agentsforhire.entity.AgentEntity;
import com.lanbetia.agentsforhire.network.HireC2S;
import com.lanbetia.agentsforhire.registry.ModItems;
import com.lanbetia.agentsforhire.shop.ShopStock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** The agent computer: opens the Agent OS desktop and sells agents and turrets. */
public class AgentComputerBlock extends Block implements EntityBlock {

    /** The side the screen faces; a hired agent appears one block out on it. */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    private static final int AGENT_FEE = 24;
    private static final int TURRET_FEE = 32;

    public AgentComputerBlock() {
        // noOcclusion goes with the cutout layer ClientSetup gives it, so neighbours show through
        // its clear pixels.
        super(BlockBehaviour.Properties.of().strength(2.0F).noOcclusion());
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    public static int fee() {
        return AGENT_FEE;
    }

    public static int secretFee() {
        return TURRET_FEE;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The screen turns to the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AgentComputerBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        // The screen class exists only on the client; the nested supplier keeps it unloaded on a
        // dedicated server.
        if (level.isClientSide) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AgentDesktopScreen.open(pos));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** What PacketHire's handler did after its checks, which HireC2S now makes. */
    public void hireFor(ServerLevel level, ServerPlayer player, BlockPos pos, byte kind) {
        // Unknown kinds are dropped before anything is charged.
        if (kind != HireC2S.AGENT && kind != HireC2S.SECRET_TURRET) return;

        // The turret costs 32 diamonds and an agent 24.
        int fee = kind == HireC2S.SECRET_TURRET ? secretFee() : fee();
        // payDiamonds lets creative players through free. A failed payment stops here with
        // nothing given.
        if (!ShopStock.payDiamonds(player, fee)) {
            player.displayClientMessage(Component.literal("You need " + fee + " diamonds."), true);
            return;
        }

        if (kind == HireC2S.SECRET_TURRET) {
            ItemStack prize = new ItemStack(ModItems.SECRET_TURRET.get());
            // The diamonds are already taken, so if the inventory refuses the item it is dropped
            // at the player instead of being lost.
            if (!player.getInventory().add(prize)) {
                player.drop(prize, false);
            }
            player.displayClientMessage(Component.literal("Secret Turret bought."), true);
            return;
        }

        // The agent appears one block out on the computer's FACING side, centred in that block.
        BlockPos out = pos.relative(level.getBlockState(pos).getValue(FACING));
        AgentEntity.hire(level, player, out.getX() + 0.5, out.getY(), out.getZ() + 0.5);
        player.displayClientMessage(Component.literal("Your agent is on the way."), true);
    }
}
