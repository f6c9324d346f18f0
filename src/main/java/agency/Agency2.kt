package agency

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiTypeParcelCreator

/**
 * An agency as the agency screen receives it: who it is and how to reach it, its short [info]
 * (name, logo, premium), the number of ads it has in the area ([rooms]) and whether visits can
 * be booked with it.
 */
data class Agency2(
    val id: String?,
    val nickname: String?,
    val phoneNumber: String?,
    val chatUrl: String?,
    val info: AgencyInfo?,
    val rooms: Int,
    val bookVisitsEnabled: Boolean,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order is the one MultiTypeParcelCreator reads: the four texts, a presence flag and the
     * info's fields, the room count and the flag as an int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(nickname)
        dest.writeString(phoneNumber)
        dest.writeString(chatUrl)
        if (info == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            info.writeToParcel(dest, flags)
        }
        dest.writeInt(rooms)
        dest.writeInt(if (bookVisitsEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Agency2> = MultiTypeParcelCreator(9) as Parcelable.Creator<Agency2>
    }
}
