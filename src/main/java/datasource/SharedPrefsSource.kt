package datasource

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * The locality suggestions that the user picked lately, most recent first, as the app keeps them
 * on the device.
 */
interface SharedPrefsSource {

    val recentSearches: List<LocalitySearchSuggestion>

    /** Drops every recent suggestion. */
    suspend fun clearRecentSearches(): DomainResult

    /** Drops [suggestion] from the recent ones. */
    suspend fun removeRecentSearch(suggestion: LocalitySearchSuggestion): DomainResult

    /** Puts [recent] first among the recent suggestions; false when it could not be stored. */
    fun addRecentSearch(recent: LocalitySearchSuggestion): Boolean
}
