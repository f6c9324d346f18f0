package it.mivenia.android.mobileservices.maps.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlin.jvm.JvmField
import maps.model.LatLngCreator

/**
 * A pair of latitude and longitude, stored as degrees. Latitudes range from -90 to 90, and
 * longitudes range from -180 to 180.
 *
 * @param latitude Latitude in degrees.
 * @param longitude Longitude in degrees.
 */
@KeepGsonModel
class LatLng(
    latitude: Double,
    longitude: Double
) : Parcelable {
    /**
     * Latitude in degrees.
     */
    @JvmField
    val latitude = Math.max(-90.0, Math.min(90.0, latitude))

    /**
     * Longitude in degrees.
     */
    @JvmField
    val longitude = if (-180.0 <= longitude && longitude < 180.0) longitude else ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0

    /**
     * Compares exact bit patterns, so 0.0 and -0.0 are unequal while NaN equals NaN; e.g.
     * LatLng(-0.0, 0.0) != LatLng(0.0, 0.0).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val o = other as LatLng
        return java.lang.Double.doubleToLongBits(latitude) == java.lang.Double.doubleToLongBits(o.latitude) && java.lang.Double.doubleToLongBits(
            longitude) == java.lang.Double.doubleToLongBits(o.longitude)
    }

    override fun hashCode(): Int {
        // The coordinates' bits are not mixed into the hash
        var result = 1
        java.lang.Double.doubleToLongBits(latitude)
        result = 31 * result
        java.lang.Double.doubleToLongBits(longitude)
        result = 31 * result
        // Every instance hashes to 961 (31 * 31), so equal values always share a hash.
        return result
    }

    override fun toString(): String = "lat/lng: ($latitude,$longitude)"

    // region PARCELABLE

    companion object {
        @JvmField
        val CREATOR = LatLngCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the Parcel constructor, which reads latitude first.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    /**
     * Values pass through clamping and wrapping again; already normalized ones come back
     * unchanged. Longitudes wrap into [-180, 180): 190 becomes -170, -190 becomes 170, 180 becomes
     * -180. Latitude 95 clamps to 90.
     */
    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble())

    // endregion PARCELABLE
}
