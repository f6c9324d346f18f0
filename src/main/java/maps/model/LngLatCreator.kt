/*
 * Same pattern as LatLngCreator but for LngLat: rebuilds each value through its Parcel constructor
 * and allocates null-filled arrays.
 */
package maps.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.mobileservices.maps.model.LngLat

class LngLatCreator : Parcelable.Creator<LngLat> {

    override fun createFromParcel(parcel: Parcel): LngLat? {
        return LngLat(parcel)
    }

    override fun newArray(size: Int): Array<LngLat?> {
        return arrayOfNulls(size)
    }
}
