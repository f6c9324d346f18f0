package F3;

/**
 * Stand-in for the Facebook SDK's UserSettingsManager (the SDK is not served here): whether app
 * events are logged automatically. The app never turns it on.
 */
public final class I_2 {

    private static boolean autoLogAppEventsEnabled;

    private I_2() {
    }

    public static boolean c() {
        return autoLogAppEventsEnabled;
    }
}
