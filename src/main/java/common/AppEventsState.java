package common;

/**
 * The process-wide state of app event logging: the anonymous device GUID once it is read or made,
 * and the lock under which it is read or made.
 */
public final class AppEventsState {
    /** Null until the GUID is read from the preferences or made. */
    public static volatile String anonymousDeviceGuid;

    private static final Object lock = new Object();

    private AppEventsState() {
    }

    public static String getAnonymousDeviceGuid() {
        return anonymousDeviceGuid;
    }

    public static Object getLock() {
        return lock;
    }
}
