/*
 * Parcelable search push keyed by a required search ID, with an optional notification timestamp
 * and push ID.
 */
package push

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelCreator

data class SearchPush(

    val searchId: String,

    val notificationTimestamp: String?,

    val pushId: String?,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Parcel values are positional, so a reader must read these strings in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchId)
        parcel.writeString(notificationTimestamp)
        parcel.writeString(pushId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchPush> = ParcelCreator(20) as Parcelable.Creator<SearchPush>
    }
}
