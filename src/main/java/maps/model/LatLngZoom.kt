/*
 * Pairs a map position with a zoom level; Parcelize generates its Parcel write and read code.
 */
package maps.model

import android.os.Parcelable
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.parcelize.Parcelize

@Parcelize
data class LatLngZoom(
    val latLng: LatLng,
    val zoom: Float
) : Parcelable
