// Stand-in for Minecraft 1.21.1's SynchedEntityData (stubs/, see README): an entity's synced values by id. Ids are
// handed out per class down the class tree as the game does; the Builder must define every id the class has.
// Client and server share the entity here, so a set is seen by both at once; dirty tracking is kept as in the game.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    private static final int MAX_ID_VALUE = 254;
    // Class -> last id it handed out (the game's ClassTreeIdRegistry).
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final SyncedDataHolder entity;
    private final DataItem<?>[] itemsById;
    private boolean isDirty;

    SynchedEntityData(SyncedDataHolder entity, DataItem<?>[] itemsById) {
        this.entity = entity;
        this.itemsById = itemsById;
    }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> type, EntityDataSerializer<T> serializer) {
        int id;
        synchronized (LAST_ID) {
            int last = lastIdFor(type);
            id = last + 1;
            LAST_ID.put(type, id);
        }
        if (id > MAX_ID_VALUE) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID_VALUE + ")");
        return serializer.createAccessor(id);
    }

    private static int lastIdFor(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Integer last = LAST_ID.get(c);
            if (last != null) return last;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> accessor) {
        // This range and null check belongs to the stub. The game reads the array slot directly,
        // so an accessor the builder never defined fails there with an array-index or null-pointer
        // error, not this message.
        if (accessor.id() < 0 || accessor.id() >= itemsById.length || itemsById[accessor.id()] == null) {
            throw new IllegalArgumentException("Unknown entity data " + accessor + " for " + entity.getClass().getName());
        }
        return (DataItem<T>) itemsById[accessor.id()];
    }

    public <T> T get(EntityDataAccessor<T> accessor) { return getItem(accessor).getValue(); }

    public <T> void set(EntityDataAccessor<T> accessor, T value) { set(accessor, value, false); }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = getItem(accessor);
        if (force || !Objects.equals(value, item.getValue())) {
            item.setValue(value);
            entity.onSyncedDataUpdated(accessor);
            item.setDirty(true);
            isDirty = true;
        }
    }

    public boolean isDirty() { return isDirty; }

    /** The changed values since the last pack, clearing their dirty marks; null if none. */
    public List<DataValue<?>> packDirty() {
        if (!isDirty) return null;
        isDirty = false;
        List<DataValue<?>> out = new ArrayList<>();
        for (DataItem<?> item : itemsById) {
            if (item.isDirty()) {
                item.setDirty(false);
                out.add(item.value());
            }
        }
        return out;
    }

    public List<DataValue<?>> getNonDefaultValues() {
        List<DataValue<?>> out = null;
        for (DataItem<?> item : itemsById) {
            if (!item.isSetToDefault()) {
                if (out == null) out = new ArrayList<>();
                out.add(item.value());
            }
        }
        return out;
    }

    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> value : values) {
            DataItem<?> item = itemsById[value.id()];
            assignValue(item, value);
            entity.onSyncedDataUpdated(item.getAccessor());
        }
        entity.onSyncedDataUpdated(values);
    }

    @SuppressWarnings("unchecked")
    private <T> void assignValue(DataItem<T> item, DataValue<?> value) {
        if (!Objects.equals(value.serializer(), item.accessor.serializer())) {
            throw new IllegalStateException("Invalid entity data item type for field " + item.accessor.id() + " on entity "
                    + entity + ": old=" + item.value + ", new=" + value.value());
        }
        item.setValue((T) value.value());
    }

    public static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        private final T initialValue;
        private boolean dirty;

        public DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.initialValue = value;
            this.value = value;
        }

        public EntityDataAccessor<T> getAccessor() { return accessor; }

        public void setValue(T value) { this.value = value; }

        public T getValue() { return value; }

        public boolean isDirty() { return dirty; }

        public void setDirty(boolean dirty) { this.dirty = dirty; }

        public boolean isSetToDefault() { return Objects.equals(initialValue, value); }

        public DataValue<T> value() { return DataValue.create(accessor, value); }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
        public static <T> DataValue<T> create(EntityDataAccessor<T> accessor, T value) {
            EntityDataSerializer<T> serializer = accessor.serializer();
            return new DataValue<>(accessor.id(), serializer, serializer.copy(value));
        }
    }

    public static class Builder {
        private final SyncedDataHolder entity;
        private final DataItem<?>[] itemsById;

        public Builder(SyncedDataHolder entity) {
            this.entity = entity;
            int last;
            synchronized (LAST_ID) {
                last = lastIdFor(entity.getClass());
            }
            this.itemsById = new DataItem<?>[last + 1];
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            int id = accessor.id();
            if (id >= itemsById.length) {
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + itemsById.length + ")");
            }
            if (itemsById[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            if (EntityDataSerializers.getSerializedId(accessor.serializer()) < 0) {
                throw new IllegalArgumentException("Unregistered serializer " + accessor.serializer() + " for " + id + "!");
            }
            itemsById[id] = new DataItem<>(accessor, value);
            return this;
        }

        public SynchedEntityData build() {
            for (int i = 0; i < itemsById.length; i++) {
                if (itemsById[i] == null) {
                    throw new IllegalStateException("Entity " + entity.getClass() + " has not defined synched data value " + i);
                }
            }
            return new SynchedEntityData(entity, itemsById);
        }
    }
}
