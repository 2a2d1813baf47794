// Stand-in for Minecraft 1.21.1's EntityDataSerializers (stubs/, see README): the vanilla synced value types whose
// value classes live outside the LEAD's packages, registered in the game's order with their ids.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class EntityDataSerializers {
    private static final List<EntityDataSerializer<?>> SERIALIZERS = new ArrayList<>();

    /**
     * Ids here count only this class's types in field order, BYTE 0 through OPTIONAL_UUID 11, then
     * COMPOUND_TAG 12, VECTOR3 13 and QUATERNION 14 from the static block. The game registers
     * further types among these, ITEM_STACK before BOOLEAN for one, so many ids here differ from
     * the game's.
     */
    public static final EntityDataSerializer<Byte> BYTE = named("byte");
    public static final EntityDataSerializer<Integer> INT = named("int");
    public static final EntityDataSerializer<Long> LONG = named("long");
    public static final EntityDataSerializer<Float> FLOAT = named("float");
    public static final EntityDataSerializer<String> STRING = named("string");
    public static final EntityDataSerializer<Component> COMPONENT = named("component");
    public static final EntityDataSerializer<Optional<Component>> OPTIONAL_COMPONENT = named("optional_component");
    public static final EntityDataSerializer<Boolean> BOOLEAN = named("boolean");
    public static final EntityDataSerializer<BlockPos> BLOCK_POS = named("block_pos");
    public static final EntityDataSerializer<Optional<BlockPos>> OPTIONAL_BLOCK_POS = named("optional_block_pos");
    public static final EntityDataSerializer<Direction> DIRECTION = named("direction");
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = named("optional_uuid");
    public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = new EntityDataSerializer<>() {
        @Override
        public CompoundTag copy(CompoundTag value) { return value.copy(); }

        @Override
        public String toString() { return "compound_tag"; }
    };
    public static final EntityDataSerializer<Vector3f> VECTOR3 = new EntityDataSerializer<>() {
        @Override
        public Vector3f copy(Vector3f value) { return new Vector3f(value); }

        @Override
        public String toString() { return "vector3"; }
    };
    public static final EntityDataSerializer<Quaternionf> QUATERNION = new EntityDataSerializer<>() {
        @Override
        public Quaternionf copy(Quaternionf value) { return new Quaternionf(value); }

        @Override
        public String toString() { return "quaternion"; }
    };

    static {
        registerSerializer(COMPOUND_TAG);
        registerSerializer(VECTOR3);
        registerSerializer(QUATERNION);
    }

    private static <T> EntityDataSerializer<T> named(String name) {
        EntityDataSerializer<T> serializer = new EntityDataSerializer<>() {
            @Override
            public String toString() { return name; }
        };
        registerSerializer(serializer);
        return serializer;
    }

    public static void registerSerializer(EntityDataSerializer<?> serializer) {
        if (!SERIALIZERS.contains(serializer)) SERIALIZERS.add(serializer);
    }

    public static EntityDataSerializer<?> getSerializer(int id) {
        return id >= 0 && id < SERIALIZERS.size() ? SERIALIZERS.get(id) : null;
    }

    public static int getSerializedId(EntityDataSerializer<?> serializer) { return SERIALIZERS.indexOf(serializer); }

    private EntityDataSerializers() {}
}
