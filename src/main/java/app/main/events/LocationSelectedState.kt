/*
 * Carries a chosen Location as a UI event, and toString prints it under a shorter label.
 */
package app.main.events

import it.mivenia.android.geo.locality.domain.model.Location

data class LocationSelectedState(val location: Location) : UiEvent {
    override fun toString(): String = "LocationSelected(location=$location)"
}
