/*
 * UI event that carries a Location together with a suggestion that can be null.
 */
package app.main.events

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

internal data class SelectZone(
    val location: Location,
    val suggestion: LocalitySearchSuggestion?
) : UiEvent
