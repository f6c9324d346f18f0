package N3;

/**
 * Stand-in for a Facebook SDK settings-driven manager (the SDK is not served here): {@link #c}
 * holds the set read from the app settings and {@link #b} tells whether it is active.
 */
public final class a_2 {

    public static final a_2 a = new a_2();

    public static boolean b;
    public static java.util.Set<?> c;

    private a_2() {
    }
}
