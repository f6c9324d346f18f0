/*
 * Holds the alerts-section state for a search over the immediate-alerts result limit. It keeps the
 * immediate-alert searches count, the daily switch and that limit, mirroring the daily-limit state
 * with the switches swapped.
 */
package app.search

internal class TooManyResultsForRealTimeNotification(
    val realTimeNotificationSearchesCount: SearchesCount,
    val dailyPushSwitchChecked: Boolean,
    val maxResults: Int,
) : AlertsState {
    /** The searches with immediate alerts, over their limit, as the alerts section shows them. */
    val realTimeAlertsCount: SearchesCount
        get() = realTimeNotificationSearchesCount

    val isDailyPushChecked: Boolean
        get() = dailyPushSwitchChecked

    /** The most results a search with immediate alerts can have. */
    val realTimeLimitHitCount: Int
        get() = maxResults

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TooManyResultsForRealTimeNotification) return false

        if (realTimeNotificationSearchesCount != other.realTimeNotificationSearchesCount) return false
        if (dailyPushSwitchChecked != other.dailyPushSwitchChecked) return false
        if (maxResults != other.maxResults) return false

        return true
    }

    /**
     * Folds the three fields with multiplier 31 in the order equals checks them. With a count hash
     * h, dailyPushSwitchChecked false (hash 1237) and maxResults 5, the result is (h*31 + 1237)*31
     * + 5.
     */
    override fun hashCode(): Int {
        var result = realTimeNotificationSearchesCount.hashCode()
        result = 31 * result + dailyPushSwitchChecked.hashCode()
        result = 31 * result + maxResults.hashCode()
        return result
    }

    override fun toString(): String {
        return "TooManyResultsForRealTimeNotification(" +
            "realTimeNotificationSearchesCount=$realTimeNotificationSearchesCount, " +
            "dailyPushSwitchChecked=$dailyPushSwitchChecked, " +
            "maxResults=$maxResults" +
            ")"
    }
}
