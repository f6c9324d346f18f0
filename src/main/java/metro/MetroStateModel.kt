/*
 * Parcelable snapshot of the metro screen: the chosen location and suggestion, city and line data,
 * selected stations, polylines, scroll targets and drawing flags. @Parcelize generates the Parcel
 * code, so each field type must be one it can write.
 */
package metro

import android.os.Parcel
import android.os.Parcelable

import Wc.MetroModel
import Zc.MultiPolylineModel
import app.map.model.CityMetroUiModel
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.metro.domain.model.MetroStation
import kotlinx.parcelize.Parcelize

@Parcelize
data class MetroStateModel(
    val location: Location?,
    val suggestion: LocalitySearchSuggestion?,
    val metroLinePositionToScroll: Int?,
    val metroStationPositionToScroll: Int?,
    val cityList: List<CityMetroUiModel>,
    val metroModelList: List<MetroModel>,
    val selectedMetroList: List<MetroStation>,
    val expandedMetroLineId: String?,
    val polylineList: List<MultiPolylineModel>,
    val previousCityId: String,
    val currentMetroStationSelected: MetroStation?,
    val velvaDexDrawablesState: VelvaDexDrawablesState,
    val isCityStationsAlreadyDrawn:Boolean
) : Parcelable {

    /**
     * Returns the first city whose municipalityId equals location?.id, or null if none does; with
     * no location, the comparison is against null.
     */
    fun getSelectedCity(): CityMetroUiModel? =
        cityList.firstOrNull { city -> city.municipalityId == location?.id }
}
