// Stand-in for Forge 52's DistExecutor (stubs/, see README). The stand-in game is a client, so
// CLIENT branches run and DEDICATED_SERVER ones do not.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    /** Stand-in: the side this game runs as. */
    public static final Dist SIDE = Dist.CLIENT;

    private DistExecutor() {}

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        // The supplier is only called on the matching side, so client-only classes stay unloaded elsewhere.
        if (dist == SIDE) toRun.get().run();
    }
}
