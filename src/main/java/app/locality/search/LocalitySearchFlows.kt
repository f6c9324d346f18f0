/*
 * Holds two state flows for the locality search screen, each shared in viewModelScope with
 * WhileSubscribed(5_000), so upstream work stays active five seconds after the last collector
 * leaves and restarts on a later subscription. The recent-localities flow uses combine, which
 * emits nothing until both sources have produced a value, so collectors see LocalitiesLoading
 * until then; the recent-searches source emits exactly once. The suggestions flow forwards each
 * page value from the repository unchanged and starts from ResultsEmpty.
 */
package app.locality.search

import android.content.ContentResolver
import androidx.lifecycle.viewModelScope
import app.content.contentUriFlow
import app.presentation.RouteViewModel
import app.search.suggestions.LocalitySearchRepository
import app.tracking.TrackingDelegate
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.database.ROOT_URI
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import user.tracking.AnalyticsManager

/**
 * View model exposing the locality search state flows.
 */
internal class LocalitySearchFlows(
    val localitySuggestionsRepository: LocalitySearchRepository,
    val isFirstLoad: Boolean,
    val preferences: TrackingDelegate,
    contentResolver: ContentResolver,
    localitiesRemoteRepository: LocalitiesRemoteRepository,
    recentSearch: RecentSearch,
) : RouteViewModel() {
    /**
     * Holds a reference to the AnalyticsManager object itself rather than creating an instance.
     */
    val dispatcher = AnalyticsManager

    /**
     * Combines the localities, reloaded on every change of the content provider, with the recent
     * searches.
     */
    val recentLocalitiesFlow = combine(
        flow { contentUriFlow(contentResolver, ImmoContentProvider.ROOT_URI, false) }
            .map { localitiesRemoteRepository.localities() },
        flow { emit(recentSearch.recentSearches()) },
    ) { localities, recentSearches ->
        LocalitiesLoaded(localities, recentSearches)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        LocalitiesLoading
    )

    /**
     * Returns a flow with a list of suggestions.
     */
    val suggestionsFlow = flow { emitAll(localitySuggestionsRepository.page) }
        .map { localitySuggestionListResult -> localitySuggestionListResult }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            ResultsEmpty
        )
}
