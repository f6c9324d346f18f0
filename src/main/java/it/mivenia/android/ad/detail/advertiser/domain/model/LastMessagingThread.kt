/*
 * Holds the id, creation time and raw type string of a messaging thread, and maps that string to a
 * ThreadType on demand. It is Parcelable: writeToParcel writes the three fields and CREATOR comes
 * from CreatorDispatcher.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import it.mivenia.android.annotations.minification.KeepGsonModel
import messaging.ThreadType
import threadtype.AdMessageType
import threadtype.OutgoingMessageType
import threadtype.ReceivedMessageThreadType
import threadtype.VisitPlanThreadType

@KeepGsonModel
data class LastMessagingThread(
    val threadId: String,
    val createdAt: Long,
    private val type: String
) : Parcelable {
    /**
     * Computed on each read, not stored. The four known strings map to their thread types, and any
     * other string gives null, so callers must handle an unknown type.
     */
    val threadType: ThreadType?
        get() = when (type) {
            "received-message" -> ReceivedMessageThreadType
            "visit-request" -> AdMessageType
            "visit-plan" -> VisitPlanThreadType
            "sent-message" -> OutgoingMessageType
            else -> null
        }

    /**
     * The creator must read the fields back in this order; changing one side alone scrambles the
     * values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(threadId)
        parcel.writeLong(createdAt)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LastMessagingThread> = CreatorDispatcher(14) as Parcelable.Creator<LastMessagingThread>
    }
}
