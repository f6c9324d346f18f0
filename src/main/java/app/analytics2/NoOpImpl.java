package app.analytics2;

import app.analytics.AnalyticsTracker;

/**
 * Implements AnalyticsTracker without overriding anything. Callers share the single INSTANCE.
 */
public final class NoOpImpl implements AnalyticsTracker {
    public static final NoOpImpl INSTANCE = new NoOpImpl();
}
