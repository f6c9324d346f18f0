/*
 * UI event with the same shape as SelectMetroStation: a Location plus a nullable suggestion.
 */
package app.main.events

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

internal data class SelectRecentMetroStation(
    val location: Location,
    val suggestion: LocalitySearchSuggestion?
) : UiEvent
