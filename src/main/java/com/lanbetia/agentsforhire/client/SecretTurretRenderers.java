/*
 * Creates one shared item renderer on the first request and returns that same instance to every
 * later caller.
 */
package com.lanbetia.agentsforhire.client;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public final class SecretTurretRenderers {
    private static SecretTurretItemRenderer renderer;

    private SecretTurretRenderers() {
    }

    public static BlockEntityWithoutLevelRenderer itemRenderer() {
        // The renderer is built on this first call rather than when the class loads.
        if (renderer == null) {
            renderer = new SecretTurretItemRenderer();
        }
        return renderer;
    }
}
