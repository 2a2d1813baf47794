// Stand-in for Forge 52's Dist (stubs/, see README). The stand-in game is a client with its
// integrated server, so it runs as CLIENT.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
