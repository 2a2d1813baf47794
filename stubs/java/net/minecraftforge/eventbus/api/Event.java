// Stand-in for Forge 52's Event (stubs/, see README): cancellation as the real bus knows it.
package net.minecraftforge.eventbus.api;

public class Event {
    // @Cancelable is read up the class chain, as Forge's transformer makes subclasses of a
    // cancelable event cancelable too.
    private static final ClassValue<Boolean> CANCELABLE = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                if (c.isAnnotationPresent(Cancelable.class)) return true;
            }
            return false;
        }
    };

    private boolean canceled;

    public boolean isCancelable() {
        return CANCELABLE.get(getClass());
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(
                "Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        }
        canceled = cancel;
    }
}
