package L3;

/**
 * Stand-in for a Facebook SDK app-events feature manager (the SDK is not served here): {@link #b}
 * tells whether it is enabled, and {@link #a()} enables it.
 */
public final class b_2 {

    public static final b_2 a = new b_2();

    public static boolean b;

    /** Turns the feature on. */
    public void a() {
        b = true;
    }

    private b_2() {
    }
}
