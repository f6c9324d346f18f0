package app.main.events

import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Emitted with a non-null Location; events compare equal when locations do.
 */
data class LocationSelected(val location: Location) : UiEvent
