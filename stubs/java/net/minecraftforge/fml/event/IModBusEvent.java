// Stand-in for Forge 52's IModBusEvent (stubs/, see README): marks the events a mod bus accepts.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
