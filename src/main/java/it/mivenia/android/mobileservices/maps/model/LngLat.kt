package it.mivenia.android.mobileservices.maps.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlin.jvm.JvmField
import maps.model.LngLatCreator

/**
 * A pair of longitude and latitude, stored as degrees. Longitudes range from -180 to 180, and
 * latitudes range from -90 to 90.
 *
 * @param longitude Longitude in degrees.
 * @param latitude Latitude in degrees.
 */
@KeepGsonModel
class LngLat(
    longitude: Double,
    latitude: Double
) : Parcelable {
    /**
     * Longitude in degrees.
     */
    @JvmField
    val longitude = if (-180.0 <= longitude && longitude < 180.0) longitude else ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0

    /**
     * Latitude in degrees.
     */
    @JvmField
    val latitude = Math.max(-90.0, Math.min(90.0, latitude))

    /**
     * Compares exact bit patterns, so 0.0 and -0.0 are unequal while NaN equals NaN; e.g.
     * LngLat(-0.0, 0.0) != LngLat(0.0, 0.0).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val o = other as LngLat
        return java.lang.Double.doubleToLongBits(longitude) == java.lang.Double.doubleToLongBits(o.longitude) && java.lang.Double.doubleToLongBits(
            latitude) == java.lang.Double.doubleToLongBits(o.latitude)
    }

    override fun hashCode(): Int {
        // The coordinates' bits are not mixed into the hash
        var result = 1
        java.lang.Double.doubleToLongBits(longitude)
        result = 31 * result
        java.lang.Double.doubleToLongBits(latitude)
        result = 31 * result
        // Every instance hashes to 961 (31 * 31), so equal values always share a hash.
        return result
    }

    override fun toString(): String = "lng/lat: ($longitude,$latitude)"

    // region PARCELABLE

    companion object {
        @JvmField
        val CREATOR = LngLatCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the Parcel constructor, which reads longitude first.
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
    }

    /**
     * Values pass through wrapping and clamping again; already normalized ones come back
     * unchanged. Longitudes wrap into [-180, 180), so 190 becomes -170.
     */
    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble())

    // endregion PARCELABLE
}
