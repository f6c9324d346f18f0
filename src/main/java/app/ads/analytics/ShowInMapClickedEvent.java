package app.ads.analytics;

import app.item.AnalyticsEvent;

/**
 * Clicked - Show in map: the ad's position was opened in an external maps app.
 */
public final class ShowInMapClickedEvent extends AnalyticsEvent {

    /**
     * The analytics id of the ad whose position was shown; null when the ad has none.
     */
    public final String analyticsId;

    public ShowInMapClickedEvent(final String analyticsId) {
        super("Detail", "Clicked", "Show in map");
        this.analyticsId = analyticsId;
    }
}
