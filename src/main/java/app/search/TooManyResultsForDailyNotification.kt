/*
 * Holds the alerts-section state for a search over the daily-alerts result limit. It keeps the
 * count of searches with immediate alerts, whether the immediate push switch is on, and that
 * limit. Each value is exposed again under a display name, and equals, hashCode and toString cover
 * all three, so instances with equal values are interchangeable.
 */
package app.search

internal class TooManyResultsForDailyNotification(
    val realTimeNotificationSearchesCount: SearchesCount,
    val immediatePushSwitchChecked: Boolean,
    val maxResults: Int,
) : AlertsState {
    /** The searches with immediate alerts, over their limit, as the alerts section shows them. */
    val realTimeAlertsCount: SearchesCount
        get() = realTimeNotificationSearchesCount

    val isImmediatePushChecked: Boolean
        get() = immediatePushSwitchChecked

    /** The most results a search with daily alerts can have. */
    val dailyAlertsLimitHitCount: Int
        get() = maxResults

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TooManyResultsForDailyNotification) return false

        if (realTimeNotificationSearchesCount != other.realTimeNotificationSearchesCount) return false
        if (immediatePushSwitchChecked != other.immediatePushSwitchChecked) return false
        // The limit takes part in equality too, so a change of maxResults alone counts as a new
        // state.
        if (maxResults != other.maxResults) return false

        return true
    }

    override fun hashCode(): Int {
        var result = realTimeNotificationSearchesCount.hashCode()
        result = 31 * result + immediatePushSwitchChecked.hashCode()
        result = 31 * result + maxResults.hashCode()
        return result
    }

    override fun toString(): String {
        return "TooManyResultsForDailyNotification(" +
            "realTimeNotificationSearchesCount=$realTimeNotificationSearchesCount, " +
            "immediatePushSwitchChecked=$immediatePushSwitchChecked, " +
            "maxResults=$maxResults" +
            ")"
    }
}
