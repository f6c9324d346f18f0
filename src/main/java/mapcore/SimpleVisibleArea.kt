package mapcore

import com.google.android.gms.maps.model.LatLngBounds
import latlng.LatLngConverter
import it.mivenia.android.mobileservices.maps.model.LatLng
import mapmodel.MapBounds

/**
 * The part of the map on screen, by its four corners: the near ones at the bottom of the screen
 * and the far ones at the top.
 */
open class SimpleVisibleArea {

    lateinit var nearLeft: LatLng
    lateinit var nearRight: LatLng
    lateinit var farLeft: LatLng
    lateinit var farRight: LatLng

    fun nearLeft(): LatLng = nearLeft

    fun nearRight(): LatLng = nearRight

    fun farLeft(): LatLng = farLeft

    fun farRight(): LatLng = farRight

    /** The smallest rectangle that holds the four corners. */
    fun bounds(): MapBounds {
        val bounds = LatLngBounds.builder()
            .include(LatLngConverter.toGoogleLatLng(nearLeft))
            .include(LatLngConverter.toGoogleLatLng(nearRight))
            .include(LatLngConverter.toGoogleLatLng(farLeft))
            .include(LatLngConverter.toGoogleLatLng(farRight))
            .build()
        return MapBounds(LatLngConverter.fromGoogleLatLng(bounds.southwest), LatLngConverter.fromGoogleLatLng(bounds.northeast))
    }
}
