/*
 * Holds an agent's name, surname, photo address, role and optional brokerage, and writes them to a
 * Parcel. writeToParcel writes the four strings in declaration order, then an int flag: 0 when
 * brokerage is null, or 1 followed by the brokerage's own fields.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Agent(
    val name: String?,
    val surname: String?,
    val thumb: String?,
    val role: String?,
    private val brokerage: Brokerage?
) : Parcelable {
    
    /** The address of the agent's photo: the same as [thumb]. */
    val imageUrl: String?
        get() = thumb

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Agent> = CreatorDispatcher(12) as Parcelable.Creator<Agent>
    }
    
    // region PARCELABLE
    
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(surname)
        dest.writeString(thumb)
        dest.writeString(role)
        // This field order is the parcel layout, so any reader of the parcel depends on it staying
        // unchanged.
        if (brokerage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            brokerage.writeToParcel(dest, flags)
        }
    }
    
    // endregion
}
