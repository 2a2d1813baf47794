// Stand-in for Forge 52's ForgeSpawnEggItem (stubs/, see README): used on a block, it spawns its
// entity type on the clicked face.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    private final int backgroundColor;
    private final int highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor,
                             int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public EntityType<?> getType() { return this.type.get(); }

    public int getColor(int tintIndex) { return tintIndex == 0 ? this.backgroundColor : this.highlightColor; }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        // This stub always spawns in the block next to the clicked face. Minecraft's spawn egg
        // instead spawns inside a clicked block that has no collision shape, and on a spawner it
        // sets the spawner's mob rather than spawning one.
        BlockPos at = context.getClickedPos().relative(context.getClickedFace());
        if (this.type.get().spawn(level, at, MobSpawnType.SPAWN_EGG) != null) {
            if (context.getPlayer() == null || !context.getPlayer().getAbilities().instabuild) {
                context.getItemInHand().shrink(1);
            }
        }
        return InteractionResult.CONSUME;
    }
}
