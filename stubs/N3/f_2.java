package N3;

/**
 * Stand-in for the Facebook SDK's restrictive data manager (the SDK is not served here): once
 * enabled, {@link #c} holds the restricted events, none without the SDK's app settings, and
 * {@link #b} tells whether any rule applies.
 */
public final class f_2 {

    public static final f_2 a = new f_2();

    public static boolean b;
    public static final java.util.Set<String> c = new java.util.HashSet<>();

    /** Loads the restricted events: without app settings there are none. */
    public void a() {
        c.clear();
    }

    private f_2() {
    }
}
