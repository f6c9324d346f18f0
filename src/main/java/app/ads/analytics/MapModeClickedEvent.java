/*
 * Defines the map-mode click on the detail screen as an analytics event with one shared instance.
 * It overrides equality, hashing and text form so that they ignore the category, action and label.
 */
package app.ads.analytics;

import app.item.AnalyticsEvent;

public final class MapModeClickedEvent extends AnalyticsEvent {

    public static final MapModeClickedEvent MAP_MODE = new MapModeClickedEvent(
            "Detail", "Clicked", "Map mode"
    );

    public MapModeClickedEvent(String category, String action, String label) {
        super(category, action, label);
    }

    // All instances of this event are considered equal.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapModeClickedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats every instance
        // alike.
        return 944399991;
    }

    @Override
    public String toString() {
        // Fixed text, so the category, action and label never show in logs.
        return "MapModeClickedEvent";
    }
}
