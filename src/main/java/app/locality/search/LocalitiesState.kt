package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/** The localities and the recent searches are still being read. */
object LocalitiesLoading

/** The localities known to the app, with the user's recent searches. */
data class LocalitiesLoaded(
    val localities: List<LocalitySearchSuggestion>,
    val recentSearches: List<LocalitySearchSuggestion>,
)

/** Where the localities come from. */
interface LocalitiesRemoteRepository {
    suspend fun localities(): List<LocalitySearchSuggestion>
}

/** Where the user's recent locality searches are kept. */
interface RecentSearch {
    suspend fun recentSearches(): List<LocalitySearchSuggestion>
}
