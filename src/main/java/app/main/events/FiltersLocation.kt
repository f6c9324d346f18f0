/*
 * UI event carrying one location.
 */
package app.main.events

import it.mivenia.android.geo.locality.domain.model.Location

data class FiltersLocation(
    val location : Location
) : UiEvent {
    /**
     * Uses the same Filters prefix as FiltersWithLocation.
     */
    override fun toString(): String = "Filters(location=$location)"
}
