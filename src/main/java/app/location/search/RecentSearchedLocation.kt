package app.location.search

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelCreator
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Parcelable location item with the same four fields and parcel layout as NewSearch; only the
 * class and its CREATOR key differ, so both must keep writing and reading the same field order.
 */
data class RecentSearchedLocation(
    override val name: String,
    override val position: LatLng,
    override val icon: Int,
    override val id: String?,
) : LocalityItem(id) {
    /**
     * The order name, position, icon, id must match the reading side behind CREATOR, or fields
     * come back shifted.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(position, flags)
        dest.writeInt(icon)
        dest.writeString(id)
    }

    public override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<RecentSearchedLocation> =
            ParcelCreator(26) as Parcelable.Creator<RecentSearchedLocation>
    }
}
