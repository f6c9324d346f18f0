package events

import app.item.AnalyticsEvent

/**
 * The analytics events of the ways an advertiser's phone is shown.
 */
sealed class PickerType(label: String) : AnalyticsEvent("Detail", "Clicked", label) {

    /** The user asked to see the number, and the dialer opened with it. */
    object ShowNumber : PickerType("Show Number")
}
