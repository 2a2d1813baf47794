// Stand-in for the roomba mod's clean modes (stubs/, see README). The order NORMAL, DEEP, FAST is
// what this mod's desktop buttons send as ordinals.
package com.lanbetia.roomba.floor;

public enum CleanMode {
    NORMAL(6, 4, 0.25),
    DEEP(12, 2, 0.15),
    FAST(3, 0, 0.4);

    /** Ticks spent scrubbing each tile. */
    public final int workTicks;
    /** Tiles cleaned per unit of clean water; 0 means a dry run. */
    public final int tilesPerWater;
    /** Blocks travelled per tick. */
    public final double speed;

    CleanMode(int workTicks, int tilesPerWater, double speed) {
        this.workTicks = workTicks;
        this.tilesPerWater = tilesPerWater;
        this.speed = speed;
    }
}
