package messaging2

import android.os.Parcel
import android.os.Parcelable
import parcels.IndexedParcelCreator

/** Whether a message was received by the user or sent by the user. */
enum class MessageDirection : Parcelable {
    INCOMING,
    OUTGOING;

    companion object {
        // Shared creator; the index selects the type it builds (the constant's name).
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<MessageDirection> = IndexedParcelCreator(22) as Parcelable.Creator<MessageDirection>
    }

    override fun describeContents(): Int = 0

    /** Written as the constant's name, which the creator reads back with valueOf. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
