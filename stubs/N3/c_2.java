package N3;

/**
 * Stand-in for a Facebook SDK settings-driven manager (the SDK is not served here): {@link #c}
 * holds the value read from the app settings and {@link #b} tells whether it is active.
 */
public final class c_2 {

    public static final c_2 a = new c_2();

    public static boolean b;
    public static Object c;

    private c_2() {
    }
}
