package app.ads.analytics

import app.item.DeeplinkEvent

/**
 * An error report on an ad, tracked whether it went out or not: the [errorType] id chosen (null
 * when none was), who reported it, and whether the description was left empty.
 */
data class ReportAnalyticsEvent(
    val adId: String,
    val errorType: String?,
    val name: String,
    val email: String,
    val isDescriptionEmpty: Boolean
) : DeeplinkEvent
