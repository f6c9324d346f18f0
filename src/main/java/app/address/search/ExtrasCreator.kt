/*
 * Rebuilds Extras from a parcel in the order Extras.writeToParcel wrote it: type name, then
 * location, then camera position.
 */
package app.address.search

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.geo.locality.domain.model.Location
import maps.model.LatLngZoom

class ExtrasCreator : Parcelable.Creator<Extras> {

    override fun createFromParcel(parcel: Parcel): Extras {
        // A null string fails the non-null assertion, and a name that is not a Location.Type
        // constant makes valueOf throw.
        val locationType = Location.Type.valueOf(parcel.readString()!!)
        val position = parcel.readParcelable<Location>(Extras::class.java.classLoader)
        val location = parcel.readParcelable<LatLngZoom>(Extras::class.java.classLoader)
        return Extras(locationType, position, location)
    }

    override fun newArray(i: Int): Array<Extras?> {
        return arrayOfNulls(i)
    }
}
