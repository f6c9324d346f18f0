package screentracking

import app.item.AnalyticsEvent

/** The buttons that the user taps on a promotional screen, as analytics events. */
data object PrimaryTapped : AnalyticsEvent("Screen", "Tapped", "Primary")

data object SecondaryTapped : AnalyticsEvent("Screen", "Tapped", "Secondary")

/** The option was toggled; [isFirstLoad] tells whether the screen was just shown. */
data class ToggleTapped(val isFirstLoad: Boolean) : AnalyticsEvent("Screen", "Tapped", if (isFirstLoad) "Toggle-first" else "Toggle")

data object CloseTapped : AnalyticsEvent("Screen", "Tapped", "Close")
