package results

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * The suggestions of a locality search: [count] is 1 when they were fetched because none were
 * cached and 0 otherwise, [source] the suggestion of the location searched from, once resolved,
 * and [recentLocalities] the suggestions themselves.
 */
class LocalitySearchResult(
    val count: Int,
    var source: LocalitySearchSuggestion?,
    val recentLocalities: MutableList<LocalitySearchSuggestion>,
)
