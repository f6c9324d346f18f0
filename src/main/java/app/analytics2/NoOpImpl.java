package app.analytics2;

import app.analytics.Platform;

/**
 * Implements Platform without overriding anything. Callers share the single INSTANCE.
 */
public final class NoOpImpl implements Platform {
    public static final NoOpImpl INSTANCE = new NoOpImpl();
}
