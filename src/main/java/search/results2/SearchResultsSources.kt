package search.results2

import androidx.room.CoroutinesRoom
import app.helpers.AppUtils
import filter.FiltersRuntimeEnvironment
import hiddenads.HiddenAdsRepository
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import preferences.AppPreferences
import savedads.SavedAdsRepository
import tracker.SearchResultsScreenEvent
import tracker.SearchTrackerHolder
import user.tracking.AnalyticsManager

/**
 * A copy of [search] located at [location], through this filters engine: null when the location
 * does not apply to the search. The copy is a new search, so it has no id yet.
 */
internal fun FiltersRuntimeEnvironment.applyLocation(search: Search, location: Location): Search? {
    loadSearch(search)
    if (!applyLocation(location)) return null
    val updated = search.copy() ?: return null
    updated.filters = LinkedHashMap(getState().snapshot().params)
    updated._id = null
    updated.remote_id = null
    return updated
}

/**
 * What [user] marked on the ads: the saved ones (from this repository) and the hidden ones
 * ([hidden]), read again each time the app's database changes the ads that it keeps (a heart or a
 * hide of a card or of a detail); an empty state when nobody is signed in.
 */
internal fun SavedAdsRepository.observeUserState(
    user: User?,
    @Suppress("UNUSED_PARAMETER") preferences: AppPreferences,
    hidden: HiddenAdsRepository,
): Flow<UserState> = if (user == null) {
    flowOf(UserState(null, null, null, null))
} else {
    val database = AppUtils.getMiveniaDb(ServiceLocator.getApplication())
    CoroutinesRoom.createFlow(database, false, arrayOf("AdDetail")) { }.map {
        val saved = (getSavedAds() as? SuccessResult)?.data as? List<*>
        val hiddenAds = (hidden.getHiddenAds() as? SuccessResult)?.data as? List<*>
        UserState(user, saved?.filterNotNull(), hiddenAds?.filterNotNull(), null)
    }
}

/** The results were asked for [search], a search of new filters. */
internal fun SearchTrackerHolder.track(search: Search) {
    AnalyticsManager.track(SearchResultsScreenEvent("Search", search.name))
}
