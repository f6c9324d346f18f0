package N3;

/**
 * Stand-in for a Facebook SDK app-events feature manager (the SDK is not served here): {@link #b}
 * tells whether it is enabled, and {@link #a()} enables it.
 */
public final class e_2 {

    public static final e_2 a = new e_2();

    public static boolean b;

    /** Turns the feature on. */
    public void a() {
        b = true;
    }

    private e_2() {
    }
}
