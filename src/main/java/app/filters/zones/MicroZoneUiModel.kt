/*
 * Describes one selectable micro zone along with the id of its macro zone. It writes these four
 * fields to a Parcel in a fixed order.
 */
package app.filters.zones

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator

data class MicroZoneUiModel(
    val id: String,
    val name: String,
    val isSelected: Boolean,
    val macroZoneId: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(if (isSelected) 1 else 0)
        // The parent id is written last, after the selection flag.
        parcel.writeString(macroZoneId)
    }

    override fun describeContents() = 0

    companion object {
        // Shared creator; the argument selects the model it builds.
        @JvmField
        val CREATOR = ParcelCreator(27)
    }
}
