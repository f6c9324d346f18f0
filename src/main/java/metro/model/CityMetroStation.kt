/*
 * Pairs a city's UI model with its metro models as a plain value holder.
 */
package metro.model

import app.map.model.CityMetroUiModel

data class CityMetroStation(
    val city:CityMetroUiModel,
    val metroStation:List<MetroModel>
)
