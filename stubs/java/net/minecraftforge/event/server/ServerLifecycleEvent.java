// Stand-in for Forge 52's ServerLifecycleEvent (stubs/, see README). The stand-in game has no
// MinecraftServer object, so there is no getServer() and the constructor takes nothing.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerLifecycleEvent extends Event {
}
