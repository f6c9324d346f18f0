package app.item

/**
 * An analytics event told by its category, action and label, as in "Detail - Clicked - Save";
 * some events also carry an [eventType] of their own.
 */
abstract class AnalyticsEvent(
    val category: String,
    val action: String,
    val label: String?
) : DeeplinkEvent {

    var eventType: String? = null
        private set

    constructor(category: String, action: String, type: String?, label: String?) : this(category, action, label) {
        this.eventType = type
    }
}
