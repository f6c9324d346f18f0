package app.metro.events

import app.map.model.CityMetroUiModel
import it.mivenia.android.geo.metro.domain.model.MetroStation

/** Markers to add to the metro map. */
sealed interface MarkerEvent {

    /** Adds the marker of [station], with the icon of its [city]. */
    data class AddCityMarker(val city: CityMetroUiModel, val station: MetroStation) : MarkerEvent
}
