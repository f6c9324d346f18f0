package M3;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for a Facebook SDK app-events feature manager (the SDK is not served here): {@link #b}
 * tells whether it is enabled, and {@link #a()} starts it once enabled.
 */
public final class i_2 {

    public static final i_2 a = new i_2();
    public static final AtomicBoolean b = new AtomicBoolean(false);
    private static final AtomicBoolean started = new AtomicBoolean(false);

    private i_2() {
    }

    /** Starts the feature, at most once and only while it is enabled. */
    public static void a() {
        if (b.get()) {
            started.compareAndSet(false, true);
        }
    }
}
