package androidx.lifecycle;

import java.util.List;
import java.util.Map;

/**
 * Stands for the lifecycle library's callback info of an observer class, which it keeps to its
 * package: {@link #a} maps each event to the methods annotated for it, and {@link #a(List,
 * LifecycleOwner, Lifecycle.Event, Object)} calls such methods on the observer.
 */
public final class b_2 {

    public final Map<Lifecycle.Event, List<ClassesInfoCache.MethodReference>> a;

    b_2(ClassesInfoCache.CallbackInfo info) {
        a = info.mEventToHandlers;
    }

    public static void a(List<?> handlers, LifecycleOwner source, Lifecycle.Event event, Object target) {
        if (handlers == null) {
            return;
        }
        // The last registered method runs first, as the library calls them.
        for (int i = handlers.size() - 1; i >= 0; i--) {
            ((ClassesInfoCache.MethodReference) handlers.get(i)).invokeCallback(source, event, target);
        }
    }
}
