package app.map2

import app.map.model.CoordinatesUiModel
import it.mivenia.android.mobileservices.maps.model.LatLng

/** Converts the coordinates of the UI models to map coordinates. */
object CoordinateConverter {

    @JvmStatic
    fun toLatLng(coordinates: CoordinatesUiModel): LatLng = LatLng(coordinates.latitude, coordinates.longitude)
}
