/*
 * Carries a validated Location as a UI event, and toString labels it LocationSelected.
 */
package app.main.events

import it.mivenia.android.geo.locality.domain.model.Location

data class ValidatedLocationSelectedState(val location: Location) : UiEvent {
    override fun toString(): String = "LocationSelected(location=$location)"
}
