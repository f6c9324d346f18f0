/*
 * AnalyticsEvent whose shared INSTANCE carries Detail, Sent and Error Report; the public
 * constructor still allows other label sets.
 */
package app.ads.analytics;

import app.item.AnalyticsEvent;

public final class DetailErrorReportSentEvent extends AnalyticsEvent {

    public static final DetailErrorReportSentEvent INSTANCE =
            new DetailErrorReportSentEvent("Detail", "Sent", "Error Report");

    public DetailErrorReportSentEvent(final String category, final String action, String label) {
        super(category, action, label);
    }
}
