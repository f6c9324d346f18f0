package app.address.marker

import androidx.annotation.DrawableRes
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * The marker that shows the user's own position on a map, and the zoom the camera moves to
 * for it.
 */
data class UserLocationMarker(
    @DrawableRes val iconRes: Int,
    val position: LatLng,
    val zoom: Float,
)
