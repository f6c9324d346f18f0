/*
 * Concrete AnalyticsEvent that hands caller-given category, action and label straight to its
 * parent, adding nothing.
 */
package app.ads.analytics;

import app.item.AnalyticsEvent;

public final class AdGenericEvent extends AnalyticsEvent {
    public AdGenericEvent(
            final String category,
            final String action,
            final String label
    ) {
        super(category, action, label);
    }
}
