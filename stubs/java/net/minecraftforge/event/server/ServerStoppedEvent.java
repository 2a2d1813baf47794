// Stand-in for Forge 52's ServerStoppedEvent (stubs/, see README): posted on the FORGE bus once the
// server has stopped. Stand-in constructor: no MinecraftServer (the real one takes it).
package net.minecraftforge.event.server;

public class ServerStoppedEvent extends ServerLifecycleEvent {
}
