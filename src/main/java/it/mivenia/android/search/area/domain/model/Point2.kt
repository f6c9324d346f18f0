/*
 * Point2 is a latitude/longitude pair that parcels as two doubles and compares by value, with
 * hand-written equals, hashCode and toString in place of data-class ones.
 */
package it.mivenia.android.search.area.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A geographic point described by latitude and longitude.
 */
class Point2(
    val latitude: Double,
    val longitude: Double
) : ShapeStyle() {

    override fun describeContents(): Int = 0

    /**
     * Only the coordinates are written; the inherited style fields are not parceled.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(latitude)
        writeDouble(longitude)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Point2) return false

        // Double.compareTo orders values totally, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches Double.hashCode below, so equal points hash alike.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "Point(latitude=$latitude, longitude=$longitude)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Point2> = object : Parcelable.Creator<Point2> {
            override fun createFromParcel(parcel: Parcel): Point2 =
                Point2(parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int): Array<Point2?> = arrayOfNulls(size)
        }
    }
}
