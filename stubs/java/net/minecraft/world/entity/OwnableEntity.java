// Stand-in for Minecraft 1.21.1's OwnableEntity (stubs/, see README).
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID getOwnerUUID();

    LivingEntity getOwner();
}
