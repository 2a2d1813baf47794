// Stand-in for Forge 52's EventBus (stubs/, see README): plain reflection dispatch by priority,
// honouring receiveCanceled and the mod bus's marker type.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, boolean receiveCanceled, Consumer<Event> call) {}

    // One list per priority, each in registration order.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final List<Listener>[] byPriority = new List[EventPriority.values().length];
    private final Class<?> markerType;

    /** Stand-in constructor: a bus taking any event (the FORGE bus). */
    public EventBus() {
        this(null);
    }

    /** Stand-in constructor: a bus taking only events implementing markerType (the mod bus: IModBusEvent). */
    public EventBus(Class<?> markerType) {
        this.markerType = markerType;
        for (int i = 0; i < byPriority.length; i++) byPriority[i] = new ArrayList<>();
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null) continue;
            if (Modifier.isStatic(m.getModifiers()) != isClass) {
                throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + (isClass
                        ? " to be static because register() was called with a class type"
                        : " to NOT be static because register() was called with an instance"));
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires "
                        + params.length + " arguments. Event handler methods must require a single argument of an Event subtype.");
            }
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(sub.priority(), sub.receiveCanceled(), params[0], event -> invoke(m, receiver, event));
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        }
        addListener(priority, receiveCanceled, (Class<T>) type, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType,
            Consumer<T> consumer) {
        add(priority, receiveCanceled, eventType, event -> consumer.accept((T) event));
    }

    private void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {
        if (markerType != null && !markerType.isAssignableFrom(type)) {
            throw new IllegalArgumentException("This bus only accepts subclasses of " + markerType
                    + ", which " + type.getName() + " is not.");
        }
        byPriority[priority.ordinal()].add(new Listener(type, receiveCanceled, call));
    }

    @Override
    public boolean post(Event event) {
        if (markerType != null && !markerType.isInstance(event)) {
            throw new IllegalArgumentException("Cannot post event of type " + event.getClass().getName()
                    + " to this bus: it only accepts " + markerType.getName());
        }
        boolean cancelable = event.isCancelable();
        for (List<Listener> list : byPriority) {
            // A copy, so listeners may register others while the event is dispatched.
            for (Listener l : list.toArray(new Listener[0])) {
                if (!l.type().isInstance(event)) continue;
                if (cancelable && event.isCanceled() && !l.receiveCanceled()) continue;
                l.call().accept(event);
            }
        }
        return cancelable && event.isCanceled();
    }
}
