// Stand-in for Minecraft 1.21.1's NbtUtils (stubs/, see README): UUIDs and block positions as int arrays.
package net.minecraft.nbt;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;

public final class NbtUtils {
    private NbtUtils() {}

    /** Most significant half first, each half high int first, as UUIDUtil.uuidToIntArray does. */
    public static IntArrayTag createUUID(UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        return new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public static UUID loadUUID(Tag tag) {
        if (tag == null || tag.getClass() != IntArrayTag.class) {
            throw new IllegalArgumentException("Expected UUID-Tag to be of type IntArrayTag, but found " + (tag == null ? "null" : tag.getClass().getSimpleName()) + ".");
        }
        int[] ints = ((IntArrayTag) tag).getAsIntArray();
        if (ints.length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + ints.length + ".");
        }
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    public static Tag writeBlockPos(BlockPos pos) {
        return new IntArrayTag(new int[]{pos.getX(), pos.getY(), pos.getZ()});
    }

    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        int[] xyz = tag.getIntArray(key);
        return xyz.length == 3 ? Optional.of(new BlockPos(xyz[0], xyz[1], xyz[2])) : Optional.empty();
    }
}
