// Stand-in for Forge 52's FMLJavaModLoadingContext (stubs/, see README): a mod's own event bus,
// handed to its @Mod constructor by the stand-in ModLoader.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    // The context of the mod being constructed, for get(), as Forge keeps it per thread.
    private static final ThreadLocal<FMLJavaModLoadingContext> ACTIVE = new ThreadLocal<>();

    private final String modId;
    private final IEventBus modEventBus;

    /** Stand-in constructor: the ModLoader makes one per mod. */
    public FMLJavaModLoadingContext(String modId, IEventBus modEventBus) {
        this.modId = modId;
        this.modEventBus = modEventBus;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Deprecated in Forge 52: the context of the mod now being constructed. */
    @Deprecated
    public static FMLJavaModLoadingContext get() {
        return ACTIVE.get();
    }

    /** Stand-in: the id of the mod this context belongs to. */
    public String standInModId() {
        return modId;
    }

    /** Stand-in (the ModLoader calls it): makes this the context get() answers, or clears it with null. */
    public static void standInSetActive(FMLJavaModLoadingContext context) {
        if (context == null) ACTIVE.remove(); else ACTIVE.set(context);
    }
}
