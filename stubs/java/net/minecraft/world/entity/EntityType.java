// Stand-in for Minecraft 1.21.1's EntityType (stubs/, see README): a factory with a size, and the
// vanilla types the mod and the stand-in game use.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE =
            Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("zombie");
    public static final EntityType<Pig> PIG =
            Builder.of(Pig::new, MobCategory.CREATURE).sized(0.9F, 0.9F).build("pig");
    public static final EntityType<LightningBolt> LIGHTNING_BOLT =
            Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F).build("lightning_bolt");
    public static final EntityType<ItemEntity> ITEM =
            Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("item");
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER =
            Builder.<net.minecraft.world.entity.player.Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).build("player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String name;

    EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String name) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.name = name;
    }

    public T create(Level level) {
        return this.factory == null ? null : this.factory.create(this, level);
    }

    /** Creates, places at the bottom centre of pos and adds the entity, as a spawn egg does. */
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType spawnType) {
        T entity = create(level);
        if (entity == null) return null;
        // The game also wraps this yaw into -180..180, copies it to a Mob's head and body yaw and
        // plays its ambient sound; none happens here.
        entity.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, level.getRandom().nextFloat() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), spawnType, null);
        }
        // The game adds the entity together with its passengers; this adds only the entity.
        level.addFreshEntity(entity);
        return entity;
    }

    public EntityDimensions getDimensions() { return this.dimensions; }
    public float getWidth() { return this.dimensions.width(); }
    public float getHeight() { return this.dimensions.height(); }
    public MobCategory getCategory() { return this.category; }

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id == null ? "entity.minecraft." + this.name : "entity." + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public String toString() { return this.name; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>(null, category);
        }

        public Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        /** Only how far clients see it; there is no tracking distance here. */
        public Builder<T> clientTrackingRange(int chunks) { return this; }

        /**
         * Ignored, as is clientTrackingRange; the game uses it for how often the server sends the
         * entity's position to clients.
         */
        public Builder<T> updateInterval(int ticks) { return this; }

        public EntityType<T> build(String name) {
            return new EntityType<>(this.factory, this.category, this.dimensions, name);
        }
    }
}
