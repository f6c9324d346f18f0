package messaging2

import android.os.Parcel
import android.os.Parcelable
import parcels.IndexedParcelCreator

/** Who the other side of a thread is: nobody known, a private user or an operator (agent, agency). */
enum class ParticipantType : Parcelable {
    NULL,
    USER,
    OPERATOR;

    companion object {
        // Shared creator; the index selects the type it builds (the constant's name).
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantType> = IndexedParcelCreator(24) as Parcelable.Creator<ParticipantType>
    }

    override fun describeContents(): Int = 0

    /** Written as the constant's name, which the creator reads back with valueOf. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
