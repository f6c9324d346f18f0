/*
 * Holds one ad's details as a Parcelable so it can travel inside a messaging thread. writeToParcel
 * writes the fields in declaration order, puts a presence int before the nullable Boolean and the
 * nested Analytics, and hands Analytics to its own writer, so a reader has to consume values in
 * exactly this sequence.
 */
package messaging2

import android.os.Parcel
import android.os.Parcelable
import parcels.IndexedParcelCreator

data class AdInfo(
    val id: String,
    val rty: String?,
    val imageUrl: String?,
    val description: String,
    val location: String,
    val city: String?,
    val address: String?,
    val price: String?,
    val url: String,
    val isActive: Boolean?,
    val brokerageId: String?,
    val analytics: Analytics?,
) : Parcelable {
    companion object {
        // Shared creator; the index selects the type it builds.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AdInfo> = IndexedParcelCreator(18) as Parcelable.Creator<AdInfo>
    }

    /** The ad's id, as the thread screens name it. */
    val adId: String get() = id

    override fun describeContents(): Int = 0

    /**
     * String fields go straight to writeString, which accepts null, so only the Boolean and the
     * Analytics need explicit markers.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(rty)
        parcel.writeString(imageUrl)
        parcel.writeString(description)
        parcel.writeString(location)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeString(price)
        parcel.writeString(url)
        with(parcel) {
            // A nullable Boolean takes one or two ints: null writes 0, true writes 1,1 and false
            // writes 1,0.
            if (isActive == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isActive) 1 else 0)
            }
        }
        parcel.writeString(brokerageId)
        if (analytics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, flags)
        }
    }
}
