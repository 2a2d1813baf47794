// Stand-in for Forge 52's FMLCommonSetupEvent (stubs/, see README): posted on each mod bus after registration.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
