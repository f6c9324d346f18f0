/*
 * Wraps a page of threads plus a total count so they can pass through a Parcel.
 */
package messaging2

import android.os.Parcel
import android.os.Parcelable
import parcels.IndexedParcelCreator

data class PaginatedMessagingThread(
    val threads: List<MessagingThread> = emptyList(),
    val total: Int = 15,
) : Parcelable {

    companion object {
        // Shared creator; the index selects the type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PaginatedMessagingThread> =
            IndexedParcelCreator(25) as Parcelable.Creator<PaginatedMessagingThread>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells a reader how many threads follow; an empty list writes 0 and then
        // total, so the defaults write 0 then 15.
        parcel.writeInt(threads.size)
        for (thread in threads) {
            thread.writeToParcel(parcel, flags)
        }
        parcel.writeInt(total)
    }
}
