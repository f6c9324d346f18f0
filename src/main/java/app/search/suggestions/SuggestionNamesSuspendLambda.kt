/*
 * Maps each suggestion to its formatted localized city name, with a missing name formatted as
 * empty.
 */
package app.search.suggestions

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import text.formatName

private fun SuggestionNamesSuspendLambda(data: List<LocalitySearchSuggestion>) =
    data.map { it.localizedCityName.orEmpty().formatName() }
