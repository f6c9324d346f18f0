/*
 * Rebuilds LatLng values from a Parcel by handing it to LatLng's Parcel constructor, and allocates
 * null-filled arrays for them.
 */
package maps.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.mobileservices.maps.model.LatLng

class LatLngCreator : Parcelable.Creator<LatLng> {

    override fun createFromParcel(parcel: Parcel): LatLng? {
        return LatLng(parcel)
    }

    override fun newArray(size: Int): Array<LatLng?> {
        return arrayOfNulls(size)
    }
}
