package F3;

import android.content.Context;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (the SDK is not served here): the SDK-wide state.
 * The app never initializes the SDK, so the context and application id are asked for in vain, as
 * the real SDK does before sdkInitialize; {@link #m}, {@link #n} and {@link #o} are the feature
 * flags that its feature checks switch on.
 */
public final class t_2 {

    public static boolean m;
    public static boolean n;
    public static boolean o;

    private static Context applicationContext;
    private static String applicationId;
    private static Executor executor;

    private t_2() {
    }

    /** The application context, once the SDK was initialized. */
    public static Context a() {
        if (applicationContext == null) {
            throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }

    /** The Facebook application id, once the SDK was initialized. */
    public static String b() {
        if (applicationId == null) {
            throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationId;
    }

    /** The executor of the SDK's background work, created on first use. */
    public static synchronized Executor c() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
