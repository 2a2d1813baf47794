// Stand-in for Minecraft 1.21.1's Player (stubs/, see README): a profile, a 41-slot inventory,
// abilities, hands, and the messages said to it kept in a list for runs to read.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private Inventory inventory = new Inventory(this);
    private Abilities abilities = new Abilities();
    /** Stand-in: what displayClientMessage said to this player, in order. */
    public List<Component> messages = new ArrayList<>();

    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.1D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D);
    }

    /** Stand-in: the local player's client twin reads the same inventory, abilities and messages. */
    protected void shareWith(Player other) {
        this.inventory = other.inventory;
        this.abilities = other.abilities;
        this.messages = other.messages;
    }

    public GameProfile getGameProfile() { return this.gameProfile; }
    public Inventory getInventory() { return this.inventory; }
    public Abilities getAbilities() { return this.abilities; }
    /**
     * Reads instabuild here; the game reads the game mode.
     */
    public boolean isCreative() { return this.abilities.instabuild; }

    @Override
    public Component getName() { return Component.literal(this.gameProfile.getName()); }

    @Override
    public String getScoreboardName() { return this.gameProfile.getName(); }

    /**
     * actionBar is ignored; the game shows those above the hotbar, not in chat.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        this.messages.add(message);
    }

    @Override
    public ItemStack getMainHandItem() { return this.inventory.getSelected(); }

    @Override
    public ItemStack getOffhandItem() { return this.inventory.offhand.get(0); }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) this.inventory.items.set(this.inventory.selected, stack);
        else this.inventory.offhand.set(0, stack);
    }

    /** Leaves the stack as an item entity at the player's eyes. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // No throw motion or pickup delay is set, unlike the game.
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3D, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    /** A melee hit from the player's attack damage. */
    public void attack(Entity target) {
        // Full attack damage only; the game adds cooldown scaling, crits, sweeps and knockback.
        target.hurt(level().damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        setLastHurtMob(target);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Blocks every source here; the game lets sources that bypass invulnerability through.
        if (this.abilities.invulnerable) return false;
        return super.hurt(source, amount);
    }

    @Override
    public boolean isSpectator() { return false; }

    @Override
    public boolean canBeSeenAsEnemy() { return !this.abilities.invulnerable && super.canBeSeenAsEnemy(); }
}
