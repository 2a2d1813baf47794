/*
 * Exercises the hired agent, its ray shot and how both are drawn inside a StandInGame world that
 * the tests tick by hand, reading state between ticks. Most tests hire an agent for the server
 * player with AgentEntity.hire, then start a fight by spawning a zombie or by having the owner hit
 * one. Waiting loops tick once at a time under a cap, so a broken behaviour fails an assertion
 * instead of hanging. Shots are found by searching the box ALL, and fire builds one directly to
 * test flight and damage apart from the agent's aim. Drawing checks read the vertices and gun
 * models recorded during game.renderEntity.
 */
package com.lanbetia.agentsforhire.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.lanbetia.agentsforhire.client.AgentRayGunLayer;
import com.lanbetia.agentsforhire.client.RayShotRenderer;
import com.lanbetia.agentsforhire.entity.AgentEntity;
import com.lanbetia.agentsforhire.entity.RayShotEntity;
import com.lanbetia.agentsforhire.registry.ModEntities;
import com.lanbetia.agentsforhire.registry.ModItems;

import net.minecraft.client.main.StandInGame;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Jobs 10, 11, 12 and 28: the hired agent's fight, the spawn egg and adoption, the ray shot, the drawing. */
class AgentTest {
    /**
     * A 400-block cube round the origin, wide enough for every entity these tests place, all
     * within a few dozen blocks of it.
     */
    private static final AABB ALL = new AABB(-200, -200, -200, 200, 200, 200);

    /**
     * An empty list means no shot has been fired yet or each one has already been removed.
     */
    private static List<RayShotEntity> shots(StandInGame game) {
        return game.level.getEntitiesOfClass(RayShotEntity.class, ALL);
    }

    /**
     * Position is set before shoot and the shot is added to the level last, so it joins the world
     * already placed and aimed and the next game.tick moves it.
     */
    private static RayShotEntity fire(StandInGame game, AgentEntity from, Vec3 at, Vec3 dir, boolean backstab) {
        RayShotEntity shot = new RayShotEntity(game.level, from);
        shot.setPos(at.x, at.y, at.z);
        shot.shoot(dir.x, dir.y, dir.z);
        shot.setBackstab(backstab);
        game.level.addFreshEntity(shot);
        return shot;
    }

    @Test
    void hiredAgentTakesUpTheOwnersFightDrawsAndFires() {
        StandInGame game = StandInGame.start();
        // The agent starts at z -7.5 and the zombie at z 3, on opposite sides of the player's side
        // of the world.
        AgentEntity agent = AgentEntity.hire(game.level, game.serverPlayer, 0.5D, 0.0D, -7.5D);
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5D, 0.0D, 3.0D);
        // ticks is shared by all three loops below, so the caps 100, 200 and 300 bound the running
        // total rather than each wait.
        int ticks = 0;
        while (game.serverPlayer.getHealth() == game.serverPlayer.getMaxHealth() && ticks++ < 100) game.tick(1);
        assertTrue(game.serverPlayer.getHealth() < game.serverPlayer.getMaxHealth(), "the zombie hits the player");
        // Read once the player is hurt, so any later drop in the zombie's health comes from the
        // agent's shot.
        float zombieFull = zombie.getHealth();
        while (shots(game).isEmpty() && ticks++ < 200) game.tick(1);
        // The agent has taken as its target whoever hurt its owner.
        assertSame(zombie, agent.getTarget());
        assertTrue(agent.isArmed());
        assertEquals(1.0F, agent.drawProgress(1.0F));
        // Exactly one shot exists once the gun is fully drawn; the cooldown holds back a second
        // one.
        assertEquals(1, shots(game).size(), "fired once drawn, after " + ticks + " ticks");
        // The running cooldown (30 at the shot) is saved and read back.
        game.tick(1);
        CompoundTag saved = agent.saveWithoutId(new CompoundTag());
        int cooldown = saved.getInt("ShotCooldown");
        assertTrue(cooldown >= 27 && cooldown <= 29, "cooldown " + cooldown);
        // A fresh agent from the registered type loads the tag and saves it again with the same
        // value, showing that load and save use the same ShotCooldown key.
        AgentEntity copy = ModEntities.AGENT.get().create(game.level);
        copy.load(saved);
        assertEquals(cooldown, copy.saveWithoutId(new CompoundTag()).getInt("ShotCooldown"));
        while (zombie.getHealth() == zombieFull && ticks++ < 300) game.tick(1);
        assertTrue(zombie.getHealth() < zombieFull, "the shot hits the zombie");
        // The owner cannot hurt it.
        float health = agent.getHealth();
        // game.hit strikes with the server player, who owns this agent.
        game.hit(agent);
        assertEquals(health, agent.getHealth());
    }

    @Test
    void holsterDelayKeepsTheGunOutSixtyTicksAfterTheFight() {
        StandInGame game = StandInGame.start();
        AgentEntity agent = AgentEntity.hire(game.level, game.serverPlayer, 0.5D, 0.0D, -7.5D);
        // At z 20 the zombie is too far to reach anyone in five ticks, so the fight starts only
        // from the owner's hit.
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5D, 0.0D, 20.0D);
        game.tick(5);
        game.hit(zombie);
        game.tick(1);
        assertSame(zombie, agent.getTarget(), "whom the owner hit");
        assertTrue(agent.isArmed());
        // discard removes the target without a kill, so the agent loses its target and the holster
        // delay starts counting.
        zombie.discard();
        // out counts the ticks the agent stays armed, capped at 100.
        int out = 0;
        while (agent.isArmed() && out < 100) {
            game.tick(1);
            out++;
        }
        assertNull(agent.getTarget());
        assertEquals(60, out, "60 ticks after the target is lost");
        // Nine more ticks bring drawProgress down to 0 within 1e-6.
        game.tick(9);
        assertEquals(0.0F, agent.drawProgress(1.0F), 1.0E-6F, "holstered in 9 ticks");
    }

    @Test
    void spawnEggSpawnsAnAgentThatAdoptsTheNearestPlayer() {
        StandInGame game = StandInGame.start();
        // Stone under (0, 0, 3) gives the egg a top face to be used on.
        game.setBlock(new BlockPos(0, -1, 3), Blocks.STONE.defaultBlockState());
        game.hold(new ItemStack(ModItems.AGENT_SPAWN_EGG.get()));
        game.useItemOn(new BlockPos(0, -1, 3), Direction.UP);
        List<AgentEntity> agents = game.level.getEntitiesOfClass(AgentEntity.class, ALL);
        assertEquals(1, agents.size());
        AgentEntity agent = agents.get(0);
        // The agent spawns at the centre of the clicked block's column: block z 3 gives z 3.5.
        assertEquals(3.5D, agent.getZ(), 1.0E-6D);
        assertNull(agent.getOwnerUUID());
        // After twenty ticks the unowned agent has taken the server player as owner and is marked
        // never to despawn.
        game.tick(20);
        assertSame(game.serverPlayer, agent.getOwner());
        assertTrue(agent.isPersistenceRequired());
    }

    @Test
    void adoptionOnlyWhenUnownedAndWithinEightBlocks() {
        StandInGame game = StandInGame.start();
        // At z 9.0 the agent is 8.5 blocks from the server player, just past the 8-block adoption
        // range.
        AgentEntity far = game.spawn(ModEntities.AGENT.get(), 0.5D, 0.0D, 9.0D);
        ServerPlayer other = game.addPlayer("Other");
        // Placed one block from Other, so it is nearer to Other than to its owner.
        AgentEntity hired = AgentEntity.hire(game.level, game.serverPlayer, other.getX(), 0.0D, other.getZ() + 1.0D);
        game.tick(40);
        assertNull(far.getOwnerUUID(), "8.5 blocks off: no owner");
        assertSame(game.serverPlayer, hired.getOwner(), "an owned agent is not adopted by a nearer player");
    }

    @Test
    void rayShotFliesStraightAndVanishesAfterSixtyTicks() {
        StandInGame game = StandInGame.start();
        AgentEntity agent = AgentEntity.hire(game.level, game.serverPlayer, 0.5D, 0.0D, 0.5D);
        // Fired from x 50 at height 10, far from the agent and the player, so nothing stops it.
        RayShotEntity shot = fire(game, agent, new Vec3(50.0D, 10.0D, 0.0D), new Vec3(0.0D, 0.0D, 1.0D), false);
        game.tick(10);
        // Ten ticks carry it 16 blocks along +Z, 1.6 blocks a tick, with no drop in y and no drift
        // in x.
        assertEquals(16.0D, shot.getZ(), 1.0E-4D);
        assertEquals(10.0D, shot.getY(), 1.0E-9D);
        assertEquals(50.0D, shot.getX(), 1.0E-9D);
        // After 60 ticks in all the shot still exists; the 61st tick removes it.
        game.tick(50);
        assertFalse(shot.isRemoved());
        game.tick(1);
        assertTrue(shot.isRemoved());
        // Client side: the client's own copy gives off a GLOW trail along its path and hits nothing.
        RayShotEntity seen = new RayShotEntity(game.clientLevel, agent);
        seen.setPos(50.0D, 10.0D, 0.0D);
        seen.shoot(0.0D, 0.0D, 1.0D);
        for (int i = 0; i < 3; i++) seen.tick();
        List<Object> glow = game.clientLevel.recordedParticles.stream().map(r -> r.what()).toList();
        assertEquals(List.of(ParticleTypes.GLOW, ParticleTypes.GLOW, ParticleTypes.GLOW), glow);
        // The third particle sits at z 4.8, three steps of 1.6 from z 0, so each tick leaves one
        // particle where the shot has reached.
        assertEquals(4.8D, game.clientLevel.recordedParticles.get(2).z(), 1.0E-4D);
    }

    @Test
    void rayShotHitsForSixOrEighteenAndPassesThroughItsSide() {
        StandInGame game = StandInGame.start();
        AgentEntity agent = AgentEntity.hire(game.level, game.serverPlayer, 0.5D, 0.0D, -10.0D);
        ServerPlayer other = game.addPlayer("Other");
        // Other stands at z 6.5 on the same line as the agent at z -10 and the shot.
        other.moveTo(0.5D, 0.0D, 6.5D, 0.0F, 0.0F);
        // The owner (0.5, 0, 0.5) stands in the line of fire; the shot passes through to the other.
        Vec3 eye = new Vec3(0.5D, 1.0D, -3.0D);
        fire(game, agent, eye, new Vec3(0.0D, 0.0D, 1.0D), false);
        game.tick(10);
        // The owner keeps all 20 health while Other drops from 20 to 14, a hit of 6.
        assertEquals(20.0F, game.serverPlayer.getHealth());
        assertEquals(14.0F, other.getHealth());
        assertTrue(shots(game).isEmpty(), "gone on hitting");
        game.tick(20);
        // Reset to full so the second hit is measured from 20.
        other.setHealth(20.0F);
        fire(game, agent, eye, new Vec3(0.0D, 0.0D, 1.0D), true);
        game.tick(10);
        assertEquals(20.0F, game.serverPlayer.getHealth());
        assertEquals(2.0F, other.getHealth(), "18 from behind");
        // The backstab hit leaves CRIT particles in the server level.
        assertTrue(game.level.recordedParticles.stream().anyMatch(r -> r.what() == ParticleTypes.CRIT));
    }

    @Test
    void backstabMeansMoreThanAbout110DegreesBehindTheTargetsFacing() {
        StandInGame game = StandInGame.start();
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5D, 0.0D, 20.0D); // faces +Z
        AgentEntity agent = AgentEntity.hire(game.level, game.serverPlayer, 0.5D, 0.0D, 0.5D);
        // Each case is an angle from the zombie's facing and 1 if that spot counts as behind; 120
        // counts and 100 does not, so the limit lies between them.
        double[][] cases = {{180, 1}, {120, 1}, {100, 0}, {0, 0}};
        for (double[] c : cases) {
            double a = Math.toRadians(c[0]);
            // Puts the agent 8 blocks from the zombie at that angle: 0 degrees gives (0.5, 0, 28),
            // straight in front, and 180 gives (0.5, 0, 12), straight behind.
            agent.setPos(0.5D - 8 * Math.sin(a), 0.0D, 20.0D + 8 * Math.cos(a));
            assertEquals(c[1] == 1, agent.isBehind(zombie), c[0] + " degrees");
        }
    }

    @Test
    void agentIsDrawnWithItsModelAndBothGunModelsTheSlideKickedByRecoil() {
        StandInGame game = StandInGame.start();
        AgentEntity agent = AgentEntity.hire(game.level, game.serverPlayer, 0.5D, 0.0D, -7.5D);
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 0.5D, 0.0D, 6.0D);
        game.tick(5);
        game.hit(zombie);
        // Four ticks after the owner's hit, drawProgress falls between 0.3 and 0.6, so the agent
        // is caught part way through the draw.
        game.tick(4);
        float draw = agent.drawProgress(1.0F);
        assertTrue(draw > 0.3F && draw < 0.6F, "mid-draw " + draw);
        // The block renderer's model renderer records each gun model it draws; clearing the list
        // first keeps only the next frame's models.
        List<ModelBlockRenderer.RenderedModel> guns = game.mc.getBlockRenderer().getModelRenderer().rendered;
        guns.clear();
        MultiBufferSource.BufferSource drawn = game.renderEntity(agent, 1.0F);
        RenderType skin = RenderType.entityCutoutNoCull(
                ResourceLocation.fromNamespaceAndPath("agentsforhire", "textures/entity/agent.png"));
        // More than 100 vertices in the buffer for the agent's texture shows its full model was
        // drawn.
        assertTrue(drawn.buffers.get(skin).vertices.size() > 100, "the agent's model");
        // Body first, then slide; slideOffset relies on this order.
        assertEquals(List.of(AgentRayGunLayer.BODY, AgentRayGunLayer.SLIDE), guns.stream()
                .map(g -> ((ModelManager.StandInModel) g.model()).location()).toList());
        assertEquals(0.0F, slideOffset(guns).length(), 1.0E-5F, "no recoil yet");
        while (shots(game).isEmpty() && agent.tickCount < 200) game.tick(1);
        guns.clear();
        game.renderEntity(agent, 1.0F);
        // Recoil 4 of 5 just after the shot: the slide is back 0.8 of its 2.2 px travel.
        assertEquals(0.8F * 2.2F / 16.0F, slideOffset(guns).z, 1.0E-5F);
        // The shot draws nothing of its own.
        RayShotEntity shot = shots(game).get(0);
        // The dispatcher picks RayShotRenderer for the shot.
        assertTrue(game.mc.getEntityRenderDispatcher().getRenderer(shot) instanceof RayShotRenderer);
        guns.clear();
        assertTrue(game.renderEntity(shot, 1.0F).buffers.isEmpty());
        assertTrue(guns.isEmpty());
    }

    /** Where the slide sits in the gun body's own frame. */
    private static Vector3f slideOffset(List<ModelBlockRenderer.RenderedModel> guns) {
        // Inverting into a new matrix leaves the body's recorded pose untouched; multiplying that
        // inverse by the slide's pose gives the slide relative to the body. Its translation is
        // zero at rest and 0.8 × 2.2 / 16 = 0.11 blocks along z at recoil 4 of 5.
        return guns.get(0).pose().invert(new Matrix4f()).mul(guns.get(1).pose()).getTranslation(new Vector3f());
    }
}
