// Stand-in for Forge 52's ParallelDispatchEvent (stubs/, see README). There is one thread here,
// so enqueued work runs at once.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // Run here, so a failure surfaces at once as it would crash the real load.
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
