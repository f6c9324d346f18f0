/*
 * Holds a nullable auction url and makes it Parcelable. writeToParcel writes only that string, and
 * CREATOR is the field Android looks up to rebuild the object.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class AuctionPvp(
    val url: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuctionPvp> = ParcelCreator(3) as Parcelable.Creator<AuctionPvp>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.url)
    }

}
