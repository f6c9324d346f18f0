package N3;

/**
 * Stand-in for the Facebook SDK's event deactivation manager (the SDK is not served here): once
 * enabled, {@link #c} holds the deprecated event names and {@link #d} the blocked parameters of
 * each event, both empty without the SDK's app settings; {@link #b} tells whether it is active.
 */
public final class g_2 {

    public static final g_2 a = new g_2();

    public static boolean b;
    public static java.util.Set<String> c;
    public static java.util.Map<String, java.util.List<String>> d;

    /** Loads the deprecated events and parameters: without app settings there are none. */
    public void a() {
        c = new java.util.HashSet<>();
        d = new java.util.HashMap<>();
    }

    private g_2() {
    }
}
