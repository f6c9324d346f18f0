package map

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * A circle drawn on the map around [center], [radius] meters wide, with the colours and the
 * stroke it is drawn with and the [zIndex] that puts it above the other shapes.
 */
data class MapMarker(
    val center: LatLng,
    val radius: Double,
    val strokeColor: Int,
    val fillColor: Int,
    val zIndex: Float,
    val strokeWidth: Float,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(center, flags)
        dest.writeDouble(radius)
        dest.writeInt(strokeColor)
        dest.writeInt(fillColor)
        dest.writeFloat(zIndex)
        dest.writeFloat(strokeWidth)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MapMarker> = CreatorDispatcher(27) as Parcelable.Creator<MapMarker>
    }
}
