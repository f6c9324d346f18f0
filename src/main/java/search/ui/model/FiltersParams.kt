/*
 * Carries a string map and two optional choice items through a Parcel. They are written in a fixed
 * sequence that the shared creator must read back in the same order.
 */
package search.ui.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelCreator
import app.filters.ChoiceItem

data class FiltersParams(
    val info: Map<String, String>,
    val element1: ChoiceItem?,
    val element2: ChoiceItem?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so a reader knows how many key/value pairs follow; an empty map
        // writes just 0.
        parcel.writeInt(info.size)
        for ((key, value) in info) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeParcelable(element1, flags)
        parcel.writeParcelable(element2, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // shared creator; the index selects the created type
        @JvmField
        val CREATOR: Parcelable.Creator<FiltersParams> = ParcelCreator(28) as Parcelable.Creator<FiltersParams>
    }
}
