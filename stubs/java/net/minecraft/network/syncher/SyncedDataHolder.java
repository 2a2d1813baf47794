// Stand-in for Minecraft 1.21.1's SyncedDataHolder (stubs/, see README): what owns a SynchedEntityData (an Entity).
package net.minecraft.network.syncher;

import java.util.List;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);

    // Abstract in the game; Entity's own is empty, so the stand-in gives that body here for every holder.
    default void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values) {}
}
