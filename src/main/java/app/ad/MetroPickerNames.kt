package app.ad

import app.map.model.CityMetroUiModel
import it.mivenia.android.geo.locality.domain.model.Location
import metro.model.CityMetroStation
import metro.model.MetroModel

// The names under which the metro picker's rows (ObjectHolder's ItemSelectedListener role) read
// the picker's models.

/** The lines of the city, each with its stations. */
internal val CityMetroStation.stations: List<MetroModel>
    get() = metroStation

/** The city's id: its municipality's. */
internal val CityMetroUiModel.id: String
    get() = municipalityId

/** Makes the city [id] the place: a place's id is its municipality's, as the picker matches them. */
internal fun Location.selectCity(id: String) {
    this.id = id
}
