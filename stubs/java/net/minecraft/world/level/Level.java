// Stand-in for Minecraft 1.21.1's Level (stubs/, see README): blocks, block entities and entities
// in plain maps (every position counts as loaded), time, and the sounds and particles recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements LevelAccessor {
    /** Stand-in: one thing heard or seen, as the level was asked to play or show it. */
    public record Recorded(Object what, double x, double y, double z) {}

    /** The storage a server level and its client view share. */
    public static final class World {
        public final Map<BlockPos, BlockState> blocks = new HashMap<>();
        public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
        public final Map<Integer, Entity> entities = new LinkedHashMap<>();
        public final Scoreboard scoreboard = new Scoreboard();
        public final DamageSources damageSources = new DamageSources();
        public long gameTime;
        public long dayTime;
    }

    public final boolean isClientSide;
    protected final World world;
    protected final RandomSource random = RandomSource.create();
    public final List<Recorded> recordedSounds = new ArrayList<>();
    public final List<Recorded> recordedParticles = new ArrayList<>();

    protected Level(boolean isClientSide, World world) {
        this.isClientSide = isClientSide;
        this.world = world;
    }

    public boolean isClientSide() { return this.isClientSide; }
    public RandomSource getRandom() { return this.random; }
    public long getGameTime() { return this.world.gameTime; }
    public long getDayTime() { return this.world.dayTime; }
    public void setDayTime(long time) { this.world.dayTime = time; }
    public Scoreboard getScoreboard() { return this.world.scoreboard; }
    public DamageSources damageSources() { return this.world.damageSources; }
    public boolean isLoaded(BlockPos pos) { return true; }
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    // ---- blocks -----------------------------------------------------------------------------

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Unset positions read as air at any height; the game gives void air outside the build
        // height.
        return this.world.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (state.isAir()) this.world.blocks.remove(pos);
        else this.world.blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity gone = this.world.blockEntities.remove(pos);
            if (gone != null) gone.setRemoved();
            if (state.getBlock() instanceof EntityBlock maker) {
                BlockEntity made = maker.newBlockEntity(pos, state);
                if (made != null) setBlockEntity(made);
            }
        } else {
            BlockEntity be = this.world.blockEntities.get(pos);
            if (be != null) be.setBlockState(state);
        }
        // True even when nothing changed; the game returns false then and also updates neighbours
        // as the flags say.
        return true;
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return this.world.blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(serverView());
        this.world.blockEntities.put(be.getBlockPos(), be);
    }

    /** Both sides read the same block entity at once, so an update needs no packet here. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Open sky: no block above the position. */
    public boolean canSeeSky(BlockPos pos) {
        // Any block above counts, glass too; the game goes by sky light, which glass lets through.
        for (BlockPos at : this.world.blocks.keySet()) {
            if (at.getX() == pos.getX() && at.getZ() == pos.getZ() && at.getY() > pos.getY()) return false;
        }
        return true;
    }

    /** The level block entities and entities belong to: the server level. */
    protected abstract Level serverView();

    // ---- entities -----------------------------------------------------------------------------

    public Entity getEntity(int id) { return this.world.entities.get(id); }

    public abstract boolean addFreshEntity(Entity entity);

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(this.world.entities.values())) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(area) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, area, e -> e != except && filter.test(e));
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : this.world.entities.values()) if (e instanceof Player p && !p.isRemoved()) out.add(p);
        return out;
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    public Player getNearestPlayer(Entity from, double distance) {
        Player best = null;
        double bestSqr = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : players()) {
            // The asking entity is skipped here; the game measures from its position and can
            // return a player asking for itself.
            if (p == from || p.isSpectator()) continue;
            double d = p.distanceToSqr(from);
            if (d < bestSqr) {
                bestSqr = d;
                best = p;
            }
        }
        return best;
    }

    // ---- sounds and particles, recorded -----------------------------------------------------

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        // Recorded on both sides; the game's client plays it only when the excepted player is its
        // own, and the server sends it to the other players nearby.
        this.recordedSounds.add(new Recorded(sound, x, y, z));
    }

    /** The server tells the clients; on a client level it does nothing, as in the game. */
    public void broadcastEntityEvent(Entity entity, byte state) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Recorded on both sides; the game's server level shows nothing for this call.
        this.recordedParticles.add(new Recorded(particle, x, y, z));
    }
}
