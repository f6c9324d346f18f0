package tracker

import ads.search.SearchAdsResult
import analytics.Screen
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search
import resultstype.SearchResultsType
import user.tracking.AdSearchListener
import user.tracking.AnalyticsManager

/**
 * Tracks what happens on the results of a search: the analytics events go to [AnalyticsManager],
 * the searches and ads to [listener]. [viewedAdIds] keeps the ads whose gallery view was tracked,
 * so each is tracked once.
 */
class SearchTrackerHolder(private val listener: AdSearchListener) {

    val viewedAdIds: MutableSet<String> = mutableSetOf()

    /** The first page of [result] was loaded for [search]. */
    fun trackListLoaded(search: Search, result: SearchAdsResult) {
        listener.onSearchResults(search, ArrayList(result.ads))
    }

    /** The results of [search] were shown on [screen]. */
    fun trackResultsShown(search: Search, screen: Screen) {
        AnalyticsManager.track(SearchResultsScreenEvent("Shown", "${screen.label} - ${search.name.orEmpty()}"))
    }

    /** The user opened [ad] from [screen]. */
    fun trackAdClicked(ad: Ad?, screen: Screen) {
        if (ad != null) listener.onAdViewed(ad)
        AnalyticsManager.track(SearchResultsScreenEvent("Ad clicked", screen.label))
    }

    /** The app offered to save the search. */
    fun trackSavePopupShown() {
        AnalyticsManager.track(SearchResultsScreenEvent("Save popup shown", null))
    }

    /** The user switched the results to [screen]. */
    fun trackResultsType(screen: Screen) {
        AnalyticsManager.track(SearchResultsScreenEvent("Results type", screen.label))
    }

    /** The user switched the results to [type] with the shortcut of [screen]. */
    fun trackResultsTypeShortcut(type: SearchResultsType, screen: Screen) {
        AnalyticsManager.track(SearchResultsScreenEvent("Results type shortcut", "${screen.label} - $type"))
    }

    /** The user saved [search]. */
    fun trackSearchSaved(search: Search) {
        listener.onSearchSaved(search)
    }

    /** The results screen is gone: nothing more is tracked for it. */
    fun release() {
        viewedAdIds.clear()
        listener.onCleared()
    }
}
