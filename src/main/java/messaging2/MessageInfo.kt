/*
 * Summarises one message for a thread preview and serialises it as timestamp, direction, text and
 * two flag ints. MessagingThread writes it inline as its last message.
 */
package messaging2

import android.os.Parcel
import android.os.Parcelable
import parcels.IndexedParcelCreator

data class MessageInfo(
    val timestamp: Long,
    val direction: MessageDirection,
    val text: String,
    val isUnread: Boolean,
    val hasAttachments: Boolean,
) : Parcelable {
    companion object {
        // Shared creator; the index selects the type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<MessageInfo> = IndexedParcelCreator(21) as Parcelable.Creator<MessageInfo>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timestamp)
        // The direction writes itself mid-stream, so its values sit between the timestamp and the
        // text.
        direction.writeToParcel(parcel, flags)
        parcel.writeString(text)
        parcel.writeInt(if (isUnread) 1 else 0)
        parcel.writeInt(if (hasAttachments) 1 else 0)
    }
}
