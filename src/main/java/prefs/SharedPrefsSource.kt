package prefs

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * A store of the locality suggestions that the user picked: the recent ones, and the localities
 * behind them, kept up to date when a suggestion is picked again.
 */
interface SharedPrefsSource {

    /** Drops every recent suggestion. */
    suspend fun clear()

    /** The recent suggestions, most recent first. */
    fun getRecents(): List<LocalitySearchSuggestion>

    /** Adds [suggestion] to the recent ones. */
    suspend fun addRecent(suggestion: LocalitySearchSuggestion)

    /** Stores what [recent] tells of its locality; false when nothing could be stored. */
    fun updateRecent(recent: LocalitySearchSuggestion): Boolean
}
