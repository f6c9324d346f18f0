/*
 * AnalyticsEvent whose shared INSTANCE carries Recent Ads, Clicked and RecentsDeleteAllAds; the
 * constructor accepts other label sets.
 */
package app.ads.analytics;

import app.item.AnalyticsEvent;

public final class RecentAdsDeleteAllEvent extends AnalyticsEvent {

    public static final RecentAdsDeleteAllEvent INSTANCE =
            new RecentAdsDeleteAllEvent("Recent Ads", "Clicked", "RecentsDeleteAllAds");

    public RecentAdsDeleteAllEvent(final String category, final String action, final String label) {
        super(category, action, label);
    }
}
