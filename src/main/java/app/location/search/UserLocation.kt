/*
 * Parcelable location item with a name, map position and icon but no id, so it always passes null
 * to LocalityItem. Its parcel holds only three fields, unlike the four-field items.
 */
package app.location.search

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelCreator
import it.mivenia.android.mobileservices.maps.model.LatLng

data class UserLocation(
    override val name: String,
    override val position: LatLng,
    override val icon: Int,
) : LocalityItem(null) {
    /**
     * Writes name, position, icon in that order, with no id, so the reading side must expect
     * exactly three fields.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(position, flags)
        dest.writeInt(icon)
    }

    public override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<UserLocation> =
            ParcelCreator(27) as Parcelable.Creator<UserLocation>
    }
}
