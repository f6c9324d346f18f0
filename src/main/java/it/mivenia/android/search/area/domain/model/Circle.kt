/*
 * Circle parcels a center latitude, longitude and radius as three doubles, and CREATOR rebuilds it
 * by reading them back in the same order.
 */
package it.mivenia.android.search.area.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * Describes a [Circle] geographic shape.
 *
 * @param longitude center longitude.
 * @param latitude center latitude.
 * @param radius the radius.
 *
 */
@KeepGsonModel
data class Circle(
    val latitude: Double,
    val longitude: Double,
    val radius: Double
) : ShapeStyle(), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Only the three coordinates are written, not the inherited ShapeStyle colors or width, so a
     * circle read back gets ShapeStyle's defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(latitude)
        writeDouble(longitude)
        writeDouble(radius)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Circle> = object : Parcelable.Creator<Circle> {
            override fun createFromParcel(parcel: Parcel): Circle =
                Circle(parcel.readDouble(), parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int): Array<Circle?> = arrayOfNulls(size)
        }
    }
}
