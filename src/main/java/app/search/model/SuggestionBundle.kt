package app.search.model

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * The cities a locality search filters, with their names normalized for matching, in the same
 * order.
 */
data class SuggestionBundle(
    val cities: List<LocalitySearchSuggestion>,
    val normalizedNames: List<String>,
)
