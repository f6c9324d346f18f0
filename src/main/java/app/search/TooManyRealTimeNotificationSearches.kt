/*
 * Holds the alerts-section state in which too many searches have immediate alerts. It keeps their
 * count and whether the daily push switch is on, exposing both under display names. Unlike
 * RealTimeNotification, it carries no immediate-switch value.
 */
package app.search

internal class TooManyRealTimeNotificationSearches(
    val realTimeNotificationSearchesCount: SearchesCount,
    val dailyPushSwitchChecked: Boolean,
) : AlertsState {
    /** The searches with immediate alerts, over their limit, as the alerts section shows them. */
    val realTimeAlertsCount: SearchesCount
        get() = realTimeNotificationSearchesCount

    val isDailyPushChecked: Boolean
        get() = dailyPushSwitchChecked

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TooManyRealTimeNotificationSearches) return false

        if (realTimeNotificationSearchesCount != other.realTimeNotificationSearchesCount) return false
        if (dailyPushSwitchChecked != other.dailyPushSwitchChecked) return false

        return true
    }

    /**
     * Mixes the two fields with multiplier 31 in the order equals compares them, keeping hashCode
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = realTimeNotificationSearchesCount.hashCode()
        result = 31 * result + dailyPushSwitchChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "TooManyRealTimeNotificationSearches(" +
            "realTimeNotificationSearchesCount=$realTimeNotificationSearchesCount, " +
            "dailyPushSwitchChecked=$dailyPushSwitchChecked" +
            ")"
    }
}
