/*
 * Describes the Prenota Asta Pvp click on the detail screen as an analytics event, with one shared
 * instance carrying its category, action and label.
 */
package app.ads.analytics;

import app.item.AnalyticsEvent;

public final class PrenotaAstaPvpClickedEvent extends AnalyticsEvent {

    public static final PrenotaAstaPvpClickedEvent PRENOTA_ASTA_PVP = new PrenotaAstaPvpClickedEvent(
            "Detail", "Clicked", "Prenota Asta Pvp"
    );

    public PrenotaAstaPvpClickedEvent(String category, String action, String label) {
        super(category, action, label);
    }
}
