/*
 * Describes the other party in a thread, including block state and phone details, and writes it to
 * a Parcel field by field in declaration order. The type writes itself second, between uuid and
 * name.
 */
package messaging2

import android.os.Parcel
import android.os.Parcelable
import parcels.IndexedParcelCreator

data class Participant(
    val uuid: String,
    val type: ParticipantType,
    val name: String,
    val description: String?,
    val avatar: String?,
    val isUserBlocked: Boolean,
    val isSystemBlocked: Boolean,
    val blockReason: String?,
    val phone: String?,
    val isPhoneOnly: Boolean,
) : Parcelable {

    companion object {
        // Shared creator; the index selects the type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Participant> = IndexedParcelCreator(23) as Parcelable.Creator<Participant>

        /**
         * Returns a copy with only the user-block flag changed and leaves the given participant
         * untouched, because data class copy builds a new instance.
         */
        @JvmStatic
        fun withUserBlocked(participant: Participant, isUserBlocked: Boolean): Participant =
            participant.copy(isUserBlocked = isUserBlocked)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        type.writeToParcel(parcel, flags)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(avatar)
        // Booleans are written as ints, 1 for true and 0 for false.
        parcel.writeInt(if (isUserBlocked) 1 else 0)
        parcel.writeInt(if (isSystemBlocked) 1 else 0)
        parcel.writeString(blockReason)
        parcel.writeString(phone)
        parcel.writeInt(if (isPhoneOnly) 1 else 0)
    }
}
