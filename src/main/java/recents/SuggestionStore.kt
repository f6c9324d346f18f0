package recents

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/** Keeps the localities the user picked, so that the locality search offers them again. */
interface SuggestionStore {

    /** Puts [suggestion] first among the localities picked lately. */
    suspend fun storeSuggestion(suggestion: LocalitySearchSuggestion)
}
