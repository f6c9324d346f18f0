package app.main.events

import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Emitted with a non-null Location; [flag] opens the location screen as a save action.
 */
data class LocationSelected(val location: Location, val flag: Boolean = false) : UiEvent
