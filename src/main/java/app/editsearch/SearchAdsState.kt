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
}
