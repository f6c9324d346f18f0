/*
 * AnalyticsEvent whose shared INSTANCE carries Recent Ads, Clicked and Recent Ads; other label
 * sets go through the constructor.
 */
package app.ads.analytics;

import app.item.AnalyticsEvent;

public final class RecentAdsClickedEvent extends AnalyticsEvent {

    public static final RecentAdsClickedEvent INSTANCE =
            new RecentAdsClickedEvent("Recent Ads", "Clicked", "Recent Ads");

    public RecentAdsClickedEvent(final String category, final String action, final String label) {
        super(category, action, label);
    }
}
