// Stand-in for Minecraft 1.21.1's HolderLookup (stubs/, see README): the registries handed to
// saving and loading; nothing here reads them.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() { };
    }
}
