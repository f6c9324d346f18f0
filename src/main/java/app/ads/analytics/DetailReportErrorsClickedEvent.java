/*
 * AnalyticsEvent whose shared INSTANCE carries Detail, Clicked and Report Errors; the constructor
 * lets other label sets be built too.
 */
package app.ads.analytics;

import app.item.AnalyticsEvent;

public final class DetailReportErrorsClickedEvent extends AnalyticsEvent {

    public static final DetailReportErrorsClickedEvent INSTANCE =
            new DetailReportErrorsClickedEvent("Detail", "Clicked", "Report Errors");

    public DetailReportErrorsClickedEvent(final String category, final String action, String label) {
        super(category, action, label);
    }
}
