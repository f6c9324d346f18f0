/*
 * Describes the agency-map click on the detail screen as an analytics event, with one shared
 * instance carrying its fixed category, action and label.
 */
package app.ads.analytics;

import app.item.AnalyticsEvent;

public final class AgencyMapClickedEvent extends AnalyticsEvent {

    public static final AgencyMapClickedEvent AGENCY_MAP = new AgencyMapClickedEvent(
            "Detail", "Clicked", "Agency Map"
    );

    public AgencyMapClickedEvent(String category, String action, String label) {
        super(category, action, label);
    }
}
