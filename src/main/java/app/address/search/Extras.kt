/*
 * Carries the location type to search for, an optional location and an optional camera position
 * between Android components as a Parcelable with value equality. writeToParcel writes the type as
 * its enum name and then the two nullable parcelables, and CREATOR, an ExtrasCreator, must read
 * them back in exactly that order.
 */
package app.address.search

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.geo.locality.domain.model.Location
import maps.model.LatLngZoom

/**
 * @param locationType The location type to search for.
 * @param location The location, if any.
 * @param cameraPosition The map camera position, if any.
 */
class Extras(
    val locationType: Location.Type,
    val location: Location?,
    val cameraPosition: LatLngZoom?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is Extras -> false
        locationType != other.locationType -> false
        location != other.location -> false
        cameraPosition != other.cameraPosition -> false
        else -> true
    }

    /**
     * Combines the three fields with the usual 31 multiplier, using 0 for a null location or
     * camera position, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = locationType.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (cameraPosition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Extras(locationType=$locationType, location=$location, cameraPosition=$cameraPosition)"
    }

    /**
     * The write order is type name, then location, then camera position;
     * ExtrasCreator.createFromParcel depends on this order.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(locationType.name)
        dest.writeParcelable(location, i)
        dest.writeParcelable(cameraPosition, i)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Extras> = ExtrasCreator()
    }

}
