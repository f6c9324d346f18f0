package app.editsearch

import android.os.Parcelable
import it.mivenia.android.search.data.entity.Search
import kotlinx.parcelize.Parcelize

/**
 * The search being edited on the edit-search screen, with the flags of its screen state: whether a
 * save is running, and whether the banners that tell immediate or daily alerts are unavailable
 * show. Kept in the saved state, so it survives process death.
 */
@Parcelize
data class SearchAdsState(
    val search: Search,
    val isSaving: Boolean = false,
    val showImmediateAlertsUnavailable: Boolean = false,
    val showDailyAlertsUnavailable: Boolean = false,
) : Parcelable {

    /** Whether the search already has immediate alerts, so no limit applies to keeping them. */
    val isImmediateAlertsAvailable: Boolean
        get() = search.isImmediatePushEnabled

    /** Whether the search already has daily alerts, so no limit applies to keeping them. */
    val isDailyAlertsAvailable: Boolean
        get() = search.isDailyPushEnabled

    /** Whether the search is an active search. */
    val isSearchActive: Boolean
        get() = search.isActiveSearchEnabled == true

    /** [isSaving], as the alerts-state collector names it when it carries the flags over. */
    val isNewSearch: Boolean
        get() = isSaving

    /** [showImmediateAlertsUnavailable]: immediate alerts were asked for and refused. */
    val isImmediateEnabled: Boolean
        get() = showImmediateAlertsUnavailable

    /** [showDailyAlertsUnavailable]: daily alerts were asked for and refused. */
    val isDailyEnabled: Boolean
        get() = showDailyAlertsUnavailable

    /** [isImmediateAlertsAvailable], as the alerts mapper reads it of the saved search. */
    val isImmediateChecked: Boolean
        get() = isImmediateAlertsAvailable

    /** [isDailyAlertsAvailable], as the alerts mapper reads it of the saved search. */
    val isDailyChecked: Boolean
        get() = isDailyAlertsAvailable
}
