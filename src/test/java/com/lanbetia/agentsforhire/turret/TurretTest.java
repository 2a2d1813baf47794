/*
 * Tests the turret items and the turret entity: placing, targeting and turning, spending and
 * loading ammo, the settings screen, the special attacks, grudges, hostile mobs going after
 * turrets, who may be shot and how the turret is drawn. A turret is placed by using its item on
 * the top of a stone block, through the harness for the server player or by calling useOn directly
 * for any other player. Small helpers read back entities, chat messages and inventory counts.
 * Ammo, owner and marked targets are read and set through BearTurret's static methods, and the
 * shooting rule is queried through TurretOwnership.mayShoot.
 */
package com.lanbetia.agentsforhire.turret;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.lanbetia.agentsforhire.client.SecretTurretModel;
import com.lanbetia.agentsforhire.client.SecretTurretRenderer;
import com.lanbetia.agentsforhire.client.TurretSettingsScreen;
import com.lanbetia.agentsforhire.entity.RayShotEntity;
import com.lanbetia.agentsforhire.entity.SecretTurretEntity;
import com.lanbetia.agentsforhire.registry.ModItems;
import com.lanbetia.agentsforhire.shop.BearTurret;
import com.lanbetia.agentsforhire.shop.TurretGrudges;
import com.lanbetia.agentsforhire.shop.TurretOwnership;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.main.StandInGame;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.Test;

/** Jobs 13 to 21: the turret item, the built-in turret's shooting, its ammo, settings, attacks and rules. */
class TurretTest {

    /** Who uses the item on top of a stone at (x, 0, z). */
    private static SecretTurretEntity place(StandInGame game, ServerPlayer who, Item item, int x, int z) {
        // The stone sits at y 0 and is used on its top face, so the turret stands at y 1 and is
        // found in the one-block box above it.
        BlockPos pos = new BlockPos(x, 0, z);
        game.setBlock(pos, Blocks.STONE.defaultBlockState());
        if (who == game.serverPlayer) {
            game.hold(new ItemStack(item));
            game.useItemOn(pos, Direction.UP);
        } else {
            // Other players have the item put in their main hand and useOn called with a hit on
            // the block's top face at its centre.
            who.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            who.getMainHandItem().useOn(new UseOnContext(who, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
        }
        // get(0) throws if no turret was spawned, which fails the test.
        return game.level.getEntitiesOfClass(SecretTurretEntity.class, new AABB(pos.above())).get(0);
    }

    private static SecretTurretEntity place(StandInGame game, int x, int z) {
        return place(game, game.serverPlayer, ModItems.SECRET_TURRET.get(), x, z);
    }

    private static <T extends Entity> List<T> all(StandInGame game, Class<T> type) {
        // Only entities inside a box 99 blocks from the origin on each axis are found.
        return game.level.getEntitiesOfClass(type, new AABB(-99, -99, -99, 99, 99, 99));
    }

    private static long said(StandInGame game, String text) {
        // Counts every chat message on the client player equal to the text, so a repeated message
        // counts more than once.
        return game.player.messages.stream().filter(m -> m.getString().equals(text)).count();
    }

    private static int count(StandInGame game, Item item) {
        int n = 0;
        // Sums the counts of all matching stacks in the main inventory list.
        for (ItemStack s : game.serverPlayer.getInventory().items) if (s.is(item)) n += s.getCount();
        return n;
    }

    private static void press(StandInGame game, String label) {
        // Finds the first button on the open screen whose label matches; orElseThrow fails the
        // test if there is none.
        Button b = (Button) game.mc.screen.children().stream()
                .filter(w -> w instanceof Button btn && btn.getMessage().getString().equals(label)).findFirst().orElseThrow();
        // Clicks 2 px inside the button's top-left corner, then ticks once before the caller
        // checks the result.
        game.click(b.getX() + 2, b.getY() + 2);
        game.tick(1);
    }

    @Test
    void job13_turretItemPlacesAnOwnedLoadedTurret() {
        StandInGame game = StandInGame.start();
        SecretTurretEntity turret = place(game, 0, 3);
        // The turret stands at the block centre, x + 0.5 and z + 0.5, on top of the stone at y 1.
        assertEquals(new Vec3(0.5, 1, 3.5), turret.position());
        assertTrue(BearTurret.ownedBy(turret, game.serverPlayer));
        assertEquals(64, BearTurret.ammo(turret));
        assertTrue(game.serverPlayer.getMainHandItem().isEmpty(), "the item is used up");

        game.setCreative(true);
        // Placed 40 blocks from the first turret; a creative player keeps the item after using it.
        SecretTurretEntity endless = place(game, game.serverPlayer, ModItems.CREATIVE_TURRET.get(), 40, 3);
        assertEquals(1, game.serverPlayer.getMainHandItem().getCount(), "creative keeps the item");
        // The zombie is made invulnerable so it stays alive as a target for all 600 ticks while
        // the ammo count is checked.
        game.spawn(EntityType.ZOMBIE, 44.5, 1, 3.5).setInvulnerable(true);
        game.tick(600);
        assertNotNull(endless.getTarget());
        assertEquals(64, BearTurret.ammo(endless), "the creative turret never runs out");
    }

    @Test
    void job14and15_turretTargetsTurnsShootsSpendsAndSaysEmptyOnce() {
        StandInGame game = StandInGame.start();
        SecretTurretEntity turret = place(game, 0, 3);
        game.stand(0.5, 0, -60, 0);
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 12.5, 1, 3.5);
        float health = zombie.getHealth();
        Set<Entity> shots = new HashSet<>();
        // Waits at most 40 ticks for the lock, and the assert after it fails if it never comes.
        for (int i = 0; i < 40 && turret.getTarget() != zombie; i++) game.tick(1);
        assertSame(zombie, turret.getTarget());
        for (int i = 0; i < 20; i++) {
            // The zombie lies along +X (12.5 against 0.5), so by the sixth tick of the loop the
            // wrapped yaw must read -90.
            if (i == 6) assertEquals(-90.0F, Mth.wrapDegrees(turret.getYRot()), 0.01F, "turned to face +X");
            // Shots are gathered into a set across ticks so each shot entity is counted once,
            // however long it lives.
            shots.addAll(all(game, RayShotEntity.class));
            game.tick(1);
        }
        assertTrue(shots.size() >= 5, "a burst of five: " + shots.size());
        assertTrue(zombie.getHealth() < health);
        assertTrue(BearTurret.ammo(turret) < 64);

        // The zombie has come up to the turret, where the 1.4-block barrel reaches past it and the
        // shots start inside its box; it is sent away so that only the marked player is left.
        zombie.discard();
        // A marked player it cannot hurt keeps it busy until it runs dry: the owner is told once.
        ServerPlayer alex = game.addPlayer("Alex");
        // Alex cannot be hurt, so as a marked target he never dies and the turret keeps firing
        // until it holds 0 rounds.
        alex.getAbilities().invulnerable = true;
        alex.moveTo(0.5, 1, 10.5, 0, 0);
        BearTurret.setTargets(turret, List.of(alex.getUUID()));
        game.tick(2000);
        assertEquals(0, BearTurret.ammo(turret));
        assertNull(turret.getTarget());
        // 2000 ticks with an empty turret still give exactly one warning.
        assertEquals(1, said(game, "Your turret is out of ammo."));
        // Loading re-arms the warning.
        game.hold(new ItemStack(ModItems.TURRET_AMMO.get(), 2));
        // Two rounds are loaded and spent within 200 ticks, and running dry again brings a second
        // warning.
        game.rightClick(turret, false);
        game.tick(200);
        assertEquals(2, said(game, "Your turret is out of ammo."));
    }

    @Test
    void job15_turretPitchesAllTheWayUpToATargetOnAPillar() {
        StandInGame game = StandInGame.start();
        SecretTurretEntity turret = place(game, 0, 3);
        game.stand(0.5, 0, -60, 0);
        // A 7-block pillar at x 4 from y 0 to 6 puts the zombie at y 7, 4 blocks across and about
        // 6 blocks above.
        for (int y = 0; y < 7; y++) game.setBlock(new BlockPos(4, y, 3), Blocks.STONE.defaultBlockState());
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 4.5, 7, 3.5);
        zombie.setInvulnerable(true);
        for (int i = 0; i < 40 && turret.getTarget() != zombie; i++) game.tick(1);
        float before = turret.getXRot();
        game.tick(1);
        // The pitch changes by exactly 20 degrees on the first tick after the lock, so aiming is
        // rate-limited. Four ticks give 80 degrees of travel in all, more than the roughly 59
        // needed, so the aim has settled by the final check.
        assertEquals(-20.0F, turret.getXRot() - before, 0.01F, "20 degrees a tick");
        game.tick(3);
        // The aim point, 0.1 under the eyes, seen from 0.85 up the turret: about -59 degrees.
        double up = zombie.getEyeY() - 0.1 - (turret.getY() + 0.85);
        float aim = (float) -Math.toDegrees(Math.atan2(up, Math.hypot(zombie.getX() - turret.getX(), zombie.getZ() - turret.getZ())));
        assertTrue(aim < -50.0F, "" + aim);
        assertEquals(aim, turret.getXRot(), 0.5F);
    }

    @Test
    void job16_rightClickLoadsOpensSettingsPicksUpAndRefusesOthers() {
        StandInGame game = StandInGame.start();
        Item ammo = ModItems.TURRET_AMMO.get();
        SecretTurretEntity turret = place(game, 0, 3);
        game.hold(new ItemStack(ammo, 64));
        game.rightClick(turret, false);
        game.hold(new ItemStack(ammo, 22));
        game.rightClick(turret, false);
        // 64 from placing plus 64 plus 22 loaded gives 150.
        assertEquals(150, BearTurret.ammo(turret));

        // With the hand now empty, a plain right-click opens the settings screen, which appears on
        // the client after one tick.
        game.rightClick(turret, false);
        game.tick(1);
        assertInstanceOf(TurretSettingsScreen.class, game.mc.screen);
        game.mc.setScreen(null);

        ServerPlayer alex = game.addPlayer("Alex");
        SecretTurretEntity hers = place(game, alex, ModItems.SECRET_TURRET.get(), 5, 3);
        game.hold(new ItemStack(ammo, 10));
        // Another player's turret refuses both a plain and a sneaking right-click from the owner
        // of the first turret.
        assertEquals(InteractionResult.FAIL, game.rightClick(hers, false));
        assertEquals(InteractionResult.FAIL, game.rightClick(hers, true));
        assertEquals(64, BearTurret.ammo(hers));
        // Nothing is loaded into it and none of the 10 rounds leave the hand.
        assertEquals(10, game.serverPlayer.getMainHandItem().getCount());

        // Sneaking picks it up, its rounds in lots of 64.
        game.hold(ItemStack.EMPTY);
        game.rightClick(turret, true);
        assertTrue(turret.isRemoved());
        assertEquals(1, count(game, ModItems.SECRET_TURRET.get()));
        List<Integer> lots = new ArrayList<>();
        for (ItemStack s : game.serverPlayer.getInventory().items) if (s.is(ammo)) lots.add(s.getCount());
        // The 150 rounds come back as 64 + 64 + 22, together with one turret item.
        assertEquals(List.of(64, 64, 22), lots);
    }

    @Test
    void job17_settingsToggleDoneAndReload() {
        StandInGame game = StandInGame.start();
        SecretTurretEntity turret = place(game, 0, 3);
        ServerPlayer alex = game.addPlayer("Alex");
        game.rightClick(turret, false);
        game.tick(1);
        // 8 stacks of 64 put 512 rounds in the inventory.
        for (int i = 0; i < 8; i++) game.give(new ItemStack(ModItems.TURRET_AMMO.get(), 64));
        assertTrue(game.renderScreen().drawnText.contains("Alex"));
        assertEquals(0xFFB03030, game.renderScreen().image().getRGB(320, 11), "nothing lies over the title bar");
        // Pressing Alex's "leave" toggle marks him, but only on the screen until Done is pressed.
        press(game, "leave");
        press(game, "Reload");
        // Reload tops the turret up from 64 to 512, taking 448 of the 512 carried and leaving 64.
        assertEquals(512, BearTurret.ammo(turret), "reload fills up to 512");
        assertEquals(64, count(game, ModItems.TURRET_AMMO.get()));
        assertTrue(game.renderScreen().drawnText.contains("Ammo: 512"));
        assertTrue(BearTurret.targets(turret).isEmpty(), "nothing saved before Done");
        press(game, "Done");
        assertNull(game.mc.screen);
        // Done saves the toggle and closes the screen, so Alex is now the only marked target.
        assertEquals(List.of(alex.getUUID()), BearTurret.targets(turret));
    }

    @Test
    void job18_volleyPulseAndLightning() {
        StandInGame game = StandInGame.start();
        SecretTurretEntity turret = place(game, 0, 3);
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 5.5, 1, 3.5);
        zombie.setInvulnerable(true);
        Pig pig = game.spawn(EntityType.PIG, 3.5, 1, 6.5);
        Set<Integer> seen = new HashSet<>();
        boolean volley = false, storm = false, slowed = false;
        for (int i = 0; i < 520; i++) {
            // Ammo is read before and after each single tick, so the difference is what that tick
            // spent.
            int before = BearTurret.ammo(turret);
            game.tick(1);
            int spent = before - BearTurret.ammo(turret);
            int shots = 0, bolts = 0;
            for (Entity e : all(game, Entity.class)) {
                // The seen set of entity ids means only entities new in this tick are counted.
                if (!seen.add(e.getId())) continue;
                if (e instanceof RayShotEntity) shots++;
                if (e instanceof LightningBolt) bolts++;
            }
            // A tick that produced five or more new shots while spending 3 or 4 rounds counts as
            // the volley.
            if (shots >= 5) volley |= spent == 3 || spent == 4;
            // A tick that produced a lightning bolt while spending 5 or 6 rounds counts as the
            // storm.
            if (bolts > 0) storm |= spent == 5 || spent == 6;
            var slow = zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
            // Amplifier 1 is Slowness II.
            slowed |= slow != null && slow.getAmplifier() == 1;
            // Checked on every tick: the nearby pig must never be slowed.
            assertFalse(pig.hasEffect(MobEffects.MOVEMENT_SLOWDOWN), "a pig is not slowed");
        }
        assertTrue(volley, "a five-shot volley for 3 rounds");
        assertTrue(slowed, "Slowness II pulse");
        assertTrue(storm, "lightning for 5 rounds");
    }

    @Test
    void job19_grudgesLastSixHundredTicksAndEndWithTheServer() {
        StandInGame game = StandInGame.start();
        SecretTurretEntity turret = place(game, 0, 3);
        Pig pig = game.spawn(EntityType.PIG, 4.5, 1, 3.5);
        Pig far = game.spawn(EntityType.PIG, 60.5, 1, 3.5);
        game.tick(30);
        // Over 30 ticks the turret leaves an unprovoked pig alone.
        assertNull(turret.getTarget(), "a pig is left alone");
        game.hit(pig);
        // The far pig is 60 blocks out, too far to shoot, but the grudge is still recorded and can
        // be queried.
        game.hit(far);
        long hitAt = game.level.getGameTime();
        float health = pig.getHealth();
        for (int i = 0; i < 40 && turret.getTarget() != pig; i++) game.tick(1);
        assertSame(pig, turret.getTarget());
        game.tick(10);
        assertTrue(pig.getHealth() < health);

        // Ticks forward to exactly 599 ticks after the hits.
        game.tick((int) (hitAt + 599 - game.level.getGameTime()));
        assertTrue(mayShoot(turret, far), "remembered at tick 599");
        game.tick(1);
        assertFalse(mayShoot(turret, far), "forgotten at tick 600");
        // Hitting it again starts a fresh grudge.
        game.hit(far);
        assertTrue(mayShoot(turret, far));
        game.leave();
        assertFalse(mayShoot(turret, far), "forgotten when the server stops");
    }

    private static boolean mayShoot(SecretTurretEntity turret, LivingEntity who) {
        // Asks the rule with the turret's own owner, as the turret itself would.
        return TurretOwnership.mayShoot(turret, BearTurret.owner(turret), who);
    }

    @Test
    void job20_hostilesThatJoinGoAfterOwnedTurretsWithin20() {
        StandInGame game = StandInGame.start();
        SecretTurretEntity turret = place(game, 0, 3);
        game.stand(300, 0, 300, 0);
        // The near zombie is 19 blocks from the turret at z 3.5, inside 20; the far one is 22
        // blocks away, outside.
        Zombie near = game.spawn(EntityType.ZOMBIE, 0.5, 1, 22.5);
        Zombie far = game.spawn(EntityType.ZOMBIE, 0.5, 1, 25.5);
        game.tick(100);
        assertSame(turret, near.getTarget());
        assertNull(far.getTarget());
    }

    @Test
    void job21_ownSideCannotHurtItAndItLocksOnOnlyToWhatItMayShoot() {
        StandInGame game = StandInGame.start();
        SecretTurretEntity turret = place(game, 0, 3);
        SecretTurretEntity second = place(game, 3, 3);
        float health = turret.getHealth();
        game.hit(turret);
        var shots = game.level.damageSources();
        // Shots from the turret itself, or from a second turret with the same owner, are refused,
        // so hurt returns false and health is unchanged.
        assertFalse(turret.hurt(shots.thrown(new RayShotEntity(game.level, turret), turret), 6));
        assertFalse(turret.hurt(shots.thrown(new RayShotEntity(game.level, second), second), 6));
        assertEquals(health, turret.getHealth());
        // Only a player who is not the owner does damage.
        game.addPlayer("Alex").attack(turret);
        assertTrue(turret.getHealth() < health, "a stranger can hurt it");

        Pig pig = game.spawn(EntityType.PIG, 3.5, 1, 6.5);
        // Each refused candidate is tried in turn, and none of them sticks as the target.
        for (LivingEntity refused : List.of(pig, game.serverPlayer, second)) turret.setTarget(refused);
        assertNull(turret.getTarget(), "never locks on to what it may not shoot");
        // With no ammo, the turret drops even a hostile zombie within 60 ticks, while the loaded
        // second turret 3 blocks away takes it.
        BearTurret.setAmmo(turret, 0);
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 3.5, 1, 8.5);
        turret.setTarget(zombie);
        game.tick(60);
        assertNull(turret.getTarget(), "an empty turret locks on to nothing");
        assertSame(zombie, second.getTarget());
    }

    @Test
    void mayShootPutsOwnSideAndTeamBeforeGrudgesAndMarks() {
        StandInGame game = StandInGame.start();
        SecretTurretEntity turret = place(game, 0, 3);
        SecretTurretEntity second = place(game, 30, 3);
        ServerPlayer ally = game.addPlayer("Alex"), stranger = game.addPlayer("Sam");
        var board = game.level.getScoreboard();
        var team = board.addPlayerTeam("blue");
        board.addPlayerToTeam("Dev", team);
        // Alex is on a team with Dev, is marked and attacks the owner, yet the team check comes
        // first and refuses him.
        board.addPlayerToTeam("Alex", team);
        BearTurret.setTargets(turret, List.of(ally.getUUID(), stranger.getUUID()));
        ally.attack(game.serverPlayer);
        game.tick(20); // past the hurt player's invulnerable frames
        // The owner is hurt by the second turret, which makes a grudge between the owner and their
        // own turret.
        game.serverPlayer.hurt(game.level.damageSources().mobAttack(second), 1);
        assertTrue(TurretGrudges.isFighting(game.serverPlayer.getUUID(), second, game.level.getGameTime()));
        assertFalse(mayShoot(turret, ally), "team mate: marked and fighting, still refused");
        // Even with that grudge on record, a turret on the owner's own side is still refused.
        assertFalse(mayShoot(turret, second), "own side: fighting, still refused");
        assertTrue(mayShoot(turret, stranger), "marked");
        BearTurret.setTargets(turret, List.of());
        // Once marks are cleared, the stranger is neither marked nor fighting, so he is refused.
        assertFalse(mayShoot(turret, stranger), "neither marked nor fighting");
        // Waits out the owner's invulnerable frames so the stranger's attack lands and is recorded
        // as a fight.
        game.tick(20);
        stranger.attack(game.serverPlayer);
        assertTrue(mayShoot(turret, stranger), "fighting");
    }

    @Test
    void loadingStopsAt512AndNothingIsPartlySpent() {
        StandInGame game = StandInGame.start();
        SecretTurretEntity turret = place(game, 0, 3);
        for (int i = 0; i < 8; i++) {
            game.hold(new ItemStack(ModItems.TURRET_AMMO.get(), 60));
            game.rightClick(turret, false);
        }
        // 64 at placing plus 8 × 60 would be 544, so loading stops at the 512 cap.
        assertEquals(512, BearTurret.ammo(turret));
        // 448 rounds were needed: seven stacks give 420 and the eighth gives 28, leaving 32 in
        // hand.
        assertEquals(32, game.serverPlayer.getMainHandItem().getCount(), "took 28 of the last 60");
        // When the turret is already full a right-click takes nothing and only reports it.
        game.rightClick(turret, false);
        assertEquals(1, said(game, "Full: 512 rounds."));
        assertEquals(32, game.serverPlayer.getMainHandItem().getCount());

        BearTurret.setAmmo(turret, 3);
        // Spending more than is held fails as a whole, and all 3 rounds stay.
        assertFalse(BearTurret.spend(turret, 5));
        assertEquals(3, BearTurret.ammo(turret));
    }

    private static float height(Iterable<BufferBuilder> buffers) {
        // Vertical extent across every vertex of every buffer; with no vertices at all the result
        // is negative infinity.
        float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
        for (BufferBuilder b : buffers) for (BufferBuilder.Vertex v : b.vertices) {
            lo = Math.min(lo, v.y);
            hi = Math.max(hi, v.y);
        }
        return hi - lo;
    }

    @Test
    void job29_turretDrawnSmallScanningOrAimingAndItsItemsDrawnAsIt() {
        StandInGame game = StandInGame.start();
        SecretTurretEntity turret = place(game, 0, 3);
        game.stand(0.5, 0, -60, 0);
        game.tick(10);
        var drawn = game.renderEntity(turret, 1.0F);
        SecretTurretModel<SecretTurretEntity> model =
                ((SecretTurretRenderer) game.mc.getEntityRenderDispatcher().getRenderer(turret)).getModel();
        assertEquals(ResourceLocation.fromNamespaceAndPath("agentsforhire", "textures/entity/secret_turret.png"),
                drawn.buffers.keySet().iterator().next().texture());
        BufferBuilder whole = new BufferBuilder();
        // Draws the whole model with an identity pose so its height is the unscaled reference for
        // the 0.35 ratio.
        model.renderToBuffer(new PoseStack(), whole, 0xF000F0, OverlayTexture.NO_OVERLAY, -1);
        assertEquals(0.35F, height(drawn.buffers.values()) / height(List.of(whole)), 0.001F, "drawn at 0.35");
        // Idle, the head sweeps 18 degrees either way with time.
        assertEquals(Mth.sin(11 * 0.03F) * 18 * Mth.DEG_TO_RAD, model.head.yRot, 1e-5F);
        game.tick(40);
        game.renderEntity(turret, 1.0F);
        // After 40 more ticks the age is 51.
        assertEquals(Mth.sin(51 * 0.03F) * 18 * Mth.DEG_TO_RAD, model.head.yRot, 1e-5F);
        // Holding a target, it aims: no sweep, the head pitched as the turret aims.
        Zombie zombie = game.spawn(EntityType.ZOMBIE, 6.5, 4, 3.5);
        for (int i = 0; i < 40 && turret.getTarget() != zombie; i++) game.tick(1);
        game.tick(5);
        game.renderEntity(turret, 1.0F);
        assertEquals(0.0F, model.head.yRot, 1e-5F);
        assertTrue(turret.getXRot() < -10, "aims up at the zombie");
        // The head's pitch is its rest pitch plus the turret's pitch converted to radians.
        assertEquals(SecretTurretModel.HEAD_REST_PITCH + turret.getXRot() * Mth.DEG_TO_RAD, model.head.xRot, 1e-5F);

        // Both turret items are drawn as the turret itself.
        for (Item item : List.of(ModItems.SECRET_TURRET.get(), ModItems.CREATIVE_TURRET.get())) {
            var buffers = MultiBufferSource.immediate(new ByteBufferBuilder(256));
            IClientItemExtensions.of(item).getCustomRenderer().renderByItem(new ItemStack(item), ItemDisplayContext.GUI,
                    new PoseStack(), buffers, 0xF000F0, OverlayTexture.NO_OVERLAY);
            // The item renderer uses the same render types as the drawn entity and emits as many
            // vertices as the whole model.
            assertEquals(drawn.buffers.keySet(), buffers.buffers.keySet(), item.toString());
            assertEquals(whole.vertices.size(), buffers.buffers.values().iterator().next().vertices.size());
        }
    }
}
