package androidx.lifecycle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands for the lifecycle library's ClassesInfoCache, which it keeps to its package: {@link #c}
 * is the shared cache, {@link #a} holds the callback info of each observer class already read, and
 * {@link #a(Class)} reads it from the class's annotated methods through the library.
 */
public final class d_2 {

    public static final d_2 c = new d_2();

    public final Map<Class<?>, b_2> a = new ConcurrentHashMap<>();

    private d_2() {
    }

    public b_2 a(Class<?> type) {
        b_2 info = new b_2(ClassesInfoCache.sInstance.getInfo(type));
        a.put(type, info);
        return info;
    }
}
