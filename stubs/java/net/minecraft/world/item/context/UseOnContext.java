// Stand-in for Minecraft 1.21.1's UseOnContext (stubs/, see README): who used which stack on which
// face of which block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this(player.level(), player, hand, player.getItemInHand(hand), hitResult);
    }

    protected UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
        this.itemStack = stack;
        this.level = level;
    }

    protected final BlockHitResult getHitResult() { return this.hitResult; }
    public BlockPos getClickedPos() { return this.hitResult.getBlockPos(); }
    public Direction getClickedFace() { return this.hitResult.getDirection(); }
    public Vec3 getClickLocation() { return this.hitResult.getLocation(); }
    public ItemStack getItemInHand() { return this.itemStack; }
    public Player getPlayer() { return this.player; }
    public InteractionHand getHand() { return this.hand; }
    public Level getLevel() { return this.level; }
    public Direction getHorizontalDirection() { return this.player == null ? Direction.NORTH : this.player.getDirection(); }
}
