// Stand-in for Minecraft 1.21.1's ServerLevel (stubs/, see README): the one server level. Its tick
// ticks every entity (posting Forge's living tick), and adding an entity posts the join and
// start-tracking events.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public ServerLevel() {
        super(false, new World());
    }

    /** Stand-in: the storage a client view shares. */
    public World world() { return this.world; }

    @Override
    protected Level serverView() { return this; }

    public Entity getEntity(UUID uuid) {
        for (Entity e : this.world.entities.values()) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entity.setLevel(this);
        this.world.entities.put(entity.getId(), entity);
        // Every player here is near enough to track what joins, and a joining player tracks all.
        for (Player player : List.copyOf(players())) {
            if (player != entity) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
        }
        if (entity instanceof Player joining) {
            for (Entity other : List.copyOf(this.world.entities.values())) {
                if (other != entity) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(joining, other));
            }
        }
        return true;
    }

    /** One game tick: time moves on, every entity ticks, removed ones go. */
    public void tick() {
        this.world.gameTime++;
        this.world.dayTime++;
        for (Entity entity : new ArrayList<>(this.world.entities.values())) {
            if (entity.isRemoved()) continue;
            entity.tickCount++;
            if (entity instanceof LivingEntity living
                    && MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living))) continue;
            entity.tick();
        }
        this.world.entities.values().removeIf(Entity::isRemoved);
    }

    /** The client view shares the entity, so its client side hears the event at once. */
    @Override
    public void broadcastEntityEvent(Entity entity, byte state) {
        entity.handleEntityEvent(state);
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        for (int i = 0; i < count; i++) this.recordedParticles.add(new Recorded(particle, x, y, z));
        return count;
    }
}
