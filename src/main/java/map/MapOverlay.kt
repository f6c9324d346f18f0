package map

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * A polygon drawn on the map through the points of [polygon], with the [center] it was drawn
 * around (if any), the colours and the stroke it is drawn with and its [zIndex].
 */
data class MapOverlay(
    val polygon: List<LatLng?>,
    val center: LatLng?,
    val strokeColor: Int,
    val fillColor: Int,
    val zIndex: Float,
    val strokeWidth: Float,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The points are written as their count and then each point. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(polygon.size)
        for (point in polygon) {
            dest.writeParcelable(point, flags)
        }
        dest.writeParcelable(center, flags)
        dest.writeInt(strokeColor)
        dest.writeInt(fillColor)
        dest.writeFloat(zIndex)
        dest.writeFloat(strokeWidth)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MapOverlay> = CreatorDispatcher(28) as Parcelable.Creator<MapOverlay>
    }
}
