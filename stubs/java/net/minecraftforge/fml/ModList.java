// Stand-in for Forge 52's ModList (stubs/, see README): which mod ids this game was started with.
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    // minecraft and forge are always there, as in the real game.
    private final Set<String> loaded = new LinkedHashSet<>(Set.of("minecraft", "forge"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modTarget) {
        return loaded.contains(modTarget);
    }

    /** Stand-in: the ids of every loaded mod, in load order. */
    public Set<String> standInModIds() {
        return Collections.unmodifiableSet(loaded);
    }

    /** Stand-in (the ModLoader calls it): adds mod ids to what the game was started with. */
    public void standInAdd(Collection<String> modIds) {
        loaded.addAll(modIds);
    }
}
