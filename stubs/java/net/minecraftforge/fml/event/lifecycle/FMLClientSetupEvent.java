// Stand-in for Forge 52's FMLClientSetupEvent (stubs/, see README): posted on each mod bus after common setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
