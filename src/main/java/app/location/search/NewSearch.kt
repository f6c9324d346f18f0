/*
 * Parcelable location item with a name, map position, icon resource and optional id, passing the
 * id to LocalityItem; CREATOR comes from a shared ParcelCreator selected by a numeric key.
 */
package app.location.search

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelCreator
import it.mivenia.android.mobileservices.maps.model.LatLng

data class NewSearch(
    override val name: String,
    override val position: LatLng,
    override val icon: Int,
    override val id: String?,
) : LocalityItem(id) {
    /**
     * Fields go out in the order name, position, icon, id, and whatever reads the parcel must
     * consume them in that same order.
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
        val CREATOR: Parcelable.Creator<NewSearch> =
            ParcelCreator(25) as Parcelable.Creator<NewSearch>
    }
}
