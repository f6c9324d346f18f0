/*
 * Holds an optional mandate expiry time and a mandate type, and writes them to a Parcel.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Brokerage constructor(
    private val mandateExpirationDate: Long? = null,
    private val mandateType: String? = null
) : Parcelable {
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Brokerage> = CreatorDispatcher(13) as Parcelable.Creator<Brokerage>
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: Parcel, i: Int) {
        // A null Long has no Parcel form, so a presence flag comes first: 1 followed by the long
        // when set, or only 0 when null.
        if (mandateExpirationDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(mandateExpirationDate)
        }
        dest.writeString(mandateType)
    }
}
