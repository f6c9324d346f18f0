/*
 * Holds one alerts-section state: the count of searches with immediate alerts and whether the
 * immediate and daily push switches are on. The three constructor values are exposed again under
 * display names, and equals, hashCode and toString cover all three, so two instances with the same
 * values compare equal, as a data class would.
 */
package app.search

internal class RealTimeNotification(
    val realTimeNotificationSearchesCount: SearchesCount,
    val immediatePushSwitchChecked: Boolean,
    val dailyPushSwitchChecked: Boolean,
) : AlertsState {
    /** The searches with immediate alerts, over their limit, as the alerts section shows them. */
    val activeAlertsCount: SearchesCount
        get() = realTimeNotificationSearchesCount

    val isImmediatePushChecked: Boolean
        get() = immediatePushSwitchChecked

    val isDailyPushChecked: Boolean
        get() = dailyPushSwitchChecked

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealTimeNotification) return false

        if (realTimeNotificationSearchesCount != other.realTimeNotificationSearchesCount) return false
        if (immediatePushSwitchChecked != other.immediatePushSwitchChecked) return false
        if (dailyPushSwitchChecked != other.dailyPushSwitchChecked) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31 in the order equals compares them, so equal instances
     * always hash the same.
     */
    override fun hashCode(): Int {
        var result = realTimeNotificationSearchesCount.hashCode()
        result = 31 * result + immediatePushSwitchChecked.hashCode()
        result = 31 * result + dailyPushSwitchChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "RealTimeNotification(" +
            "realTimeNotificationSearchesCount=$realTimeNotificationSearchesCount, " +
            "immediatePushSwitchChecked=$immediatePushSwitchChecked, " +
            "dailyPushSwitchChecked=$dailyPushSwitchChecked" +
            ")"
    }
}
