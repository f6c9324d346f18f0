package map

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiTypeParcelCreator

/**
 * A point of the map with the zoom it is shown at and a tag that names it.
 */
data class MapPoint(
    val latitude: Double,
    val longitude: Double,
    val zoom: Float,
    val tag: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeFloat(zoom)
        dest.writeString(tag)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MapPoint> = MultiTypeParcelCreator(11) as Parcelable.Creator<MapPoint>
    }
}
