/*
 * Bundles a thread's participant, latest message, optional ad and counters into one Parcelable.
 * writeToParcel chains the nested objects' own writers in a fixed order, so the whole thread
 * becomes one flat stream that a reader must walk in the same sequence.
 */
package messaging2

import android.os.Parcel
import android.os.Parcelable
import parcels.IndexedParcelCreator

data class MessagingThread(
    val id: String,
    val participant: Participant,
    val lastMessage: MessageInfo,
    val adInfo: AdInfo?,
    val unreadMessagesCount: Int,
    val totalMessagesCount: Int,
    val isActive: Boolean,
) : Parcelable {

    companion object {
        // Shared creator; the index selects the type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<MessagingThread> =
            IndexedParcelCreator(20) as Parcelable.Creator<MessagingThread>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)

        participant.writeToParcel(parcel, flags)

        lastMessage.writeToParcel(parcel, flags)

        // The ad is optional: a leading 0 means no ad values follow, and 1 means AdInfo's fields
        // come next.
        if (adInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            adInfo.writeToParcel(parcel, flags)
        }

        parcel.writeInt(unreadMessagesCount)

        parcel.writeInt(totalMessagesCount)

        parcel.writeInt(if (isActive) 1 else 0)
    }
}
