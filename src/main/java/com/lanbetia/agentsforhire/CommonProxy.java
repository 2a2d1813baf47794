package com.lanbetia.agentsforhire;

import com.lanbetia.agentsforhire.network.ModNetwork;
import com.lanbetia.agentsforhire.registry.ModBlocks;
import com.lanbetia.agentsforhire.registry.ModEntities;

import java.util.List;
import java.util.UUID;

/** Everything that happens on both sides. The client overrides all of this. */
public class CommonProxy {

    /**
     * Runs first in the client's preInit too, so tiles, entities and the network exist on both
     * sides before any renderer is bound.
     */
    public void preInit() {
        ModBlocks.tiles();
        ModEntities.register();
        ModNetwork.register();
    }

    /**
     * Nothing is shared at this stage yet. The client override still calls it first.
     */
    public void init() {
    }

    /** Open the turret's settings. The server never does anything with this. */
    public void openTurretSettings(int entityId, List<UUID> targets, int ammo, boolean infinite) {
    }

    /** A turret's ammo changed and its settings are open. The server never does anything with this. */
    public void updateTurretAmmo(int entityId, int ammo, boolean infinite) {
    }
}
