package com.lanbetia.agentsforhire.bears;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.bearsbizarre.BearsBizarre;
import com.bearsbizarre.entity.TurretEntity;
import com.lanbetia.agentsforhire.registry.ModItems;
import com.lanbetia.agentsforhire.shop.BearTurret;
import com.mojang.blaze3d.vertex.BufferBuilder;

import net.minecraft.client.main.StandInGame;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Jobs 13 (bearsbizarre branch), 30 and 22: the bearsbizarre turret placed, shrunk by the mixins, marked on the client. */
class BearTurretTest {
    private static final double EPS = 1e-4;

    /** Places a secret turret item on the block under (0, 1, 3), as the player would. */
    private static TurretEntity place(StandInGame game) {
        game.hold(new ItemStack(ModItems.SECRET_TURRET.get()));
        game.useItemOn(new BlockPos(0, 0, 3), Direction.UP);
        List<TurretEntity> placed = game.level.getEntitiesOfClass(TurretEntity.class, new AABB(-5, -5, -5, 5, 5, 8));
        assertEquals(1, placed.size());
        return placed.get(0);
    }

    @Test
    void ownedBearTurretIsShrunkAndShootsAnythingNotOnItsSide() {
        StandInGame game = StandInGame.start("bearsbizarre");
        TurretEntity owned = place(game);
        assertTrue(BearTurret.ownedBy(owned, game.serverPlayer));
        assertEquals(64, BearTurret.ammo(owned));
        assertTrue(game.serverPlayer.getMainHandItem().isEmpty());
        assertEquals(new Vec3(0.5, 1, 3.5), owned.position());

        TurretEntity plain = game.spawn(BearsBizarre.TURRET.get(), 5.5, 1, 3.5);
        Pig pig = game.spawn(EntityType.PIG, 2.5, 1, 6.5);
        owned.setXRot(20);
        plain.setXRot(20);

        // Owned: box, pivot height and barrel length 0.35 of the type's; 75 degrees down; a pig is fair game.
        assertEquals(0.35, owned.getBbWidth(), EPS);
        assertEquals(0.7, owned.getBoundingBox().maxY - owned.getBoundingBox().minY, EPS);
        Vec3 pivot = owned.barrelPivot(1);
        assertEquals(0.35, pivot.subtract(owned.position()).length(), EPS);
        assertEquals(1.5 * 0.35, owned.barrelMuzzle(1).subtract(pivot).length(), EPS);
        assertEquals(75, owned.maxDepression(), EPS);
        assertTrue(owned.isFairGame(pig));
        assertFalse(owned.isFairGame(game.serverPlayer));

        // Unowned: the turret's own size, geometry and rules.
        assertEquals(1.0, plain.getBbWidth(), EPS);
        assertEquals(2.0, plain.getBoundingBox().maxY - plain.getBoundingBox().minY, EPS);
        Vec3 plainPivot = plain.barrelPivot(1);
        assertEquals(1.0, plainPivot.subtract(plain.position()).length(), EPS);
        assertEquals(1.5, plain.barrelMuzzle(1).subtract(plainPivot).length(), EPS);
        assertEquals(30, plain.maxDepression(), EPS);
        assertFalse(plain.isFairGame(pig));
    }

    /** Width of everything drawn for the entity, in blocks. */
    private static double drawnWidth(StandInGame game, TurretEntity turret) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (BufferBuilder buffer : game.renderEntity(turret, 0).buffers.values()) {
            for (BufferBuilder.Vertex v : buffer.vertices) {
                min = Math.min(min, v.x);
                max = Math.max(max, v.x);
            }
        }
        return max - min;
    }

    @Test
    void trackingPlayerMarksTheTurretOnTheClientUntilTheWorldUnloads() {
        StandInGame game = StandInGame.start("bearsbizarre");
        TurretEntity turret = place(game);
        CompoundTag saved = turret.saveWithoutId(new CompoundTag());
        // The stand-in's client shares the server's entity; the client's copy carries no persistent
        // data, so the owner tag is dropped to see the turret as the client does: only the mark counts.
        turret.getPersistentData().remove(BearTurret.OWNER_TAG);
        assertTrue(BearTurret.isScaled(turret));
        assertEquals(0.35, drawnWidth(game, turret), EPS);

        // An owned turret from the save joins at full size; the mark the player is sent refreshes it.
        TurretEntity back = BearsBizarre.TURRET.get().create(game.level);
        back.load(saved);
        assertEquals(1.0, back.getBbWidth(), EPS);
        game.level.addFreshEntity(back);
        assertEquals(0.35, back.getBbWidth(), EPS);

        game.leave();
        assertFalse(BearTurret.isScaled(turret));
        assertEquals(1.0, drawnWidth(game, turret), EPS);
    }
}
