/*
 * Carries the optional location to load and the map's starting camera position to the address
 * search screen as a Parcelable, and either value may be null.
 */
package app.address.search

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelCreator
import it.mivenia.android.geo.locality.domain.model.Location
import maps.model.LatLngZoom

data class Args(
    /** the location to load */
    val location: Location?,

    /** the initial position of the map */
    val cameraPosition: LatLngZoom?,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes location before cameraPosition, so whatever reads the parcel back must read them in
     * the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeParcelable(location, flags)
            writeParcelable(cameraPosition, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR: Parcelable.Creator<Args> = ParcelCreator(23) as Parcelable.Creator<Args>
    }
}
