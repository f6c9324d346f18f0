/*
 * AnalyticsEvent whose shared INSTANCE carries Detail, Clicked and Similar ads; the constructor
 * accepts other label sets.
 */
package app.ads.analytics;

import app.item.AnalyticsEvent;

public final class DetailSimilarAdsClickedEvent extends AnalyticsEvent {

    public static final DetailSimilarAdsClickedEvent INSTANCE =
            new DetailSimilarAdsClickedEvent("Detail", "Clicked", "Similar ads");

    public DetailSimilarAdsClickedEvent(final String category, final String action, String label) {
        super(category, action, label);
    }
}
