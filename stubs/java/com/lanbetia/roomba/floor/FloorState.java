// Stand-in for the roomba mod's per-tile floor state (stubs/, see README).
package com.lanbetia.roomba.floor;

public enum FloorState {
    DIRTY,
    CLEAN
}
