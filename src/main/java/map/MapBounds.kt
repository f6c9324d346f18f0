package map

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiTypeParcelCreator

/**
 * The part of the map on screen: its south-west and north-east corners, the zoom level and zoom,
 * and a tag that names it.
 */
data class MapBounds(
    val south: Double,
    val west: Double,
    val north: Double,
    val east: Double,
    val zoomLevel: Int,
    val zoom: Float,
    val tag: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(south)
        dest.writeDouble(west)
        dest.writeDouble(north)
        dest.writeDouble(east)
        dest.writeInt(zoomLevel)
        dest.writeFloat(zoom)
        dest.writeString(tag)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MapBounds> = MultiTypeParcelCreator(10) as Parcelable.Creator<MapBounds>
    }
}
