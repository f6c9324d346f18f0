/*
 * Image item identified by a URL, implementing ParcelableItem like LocalImage; it parcels as the
 * single URL string and is recreated through a shared ParcelCreator.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator

data class RemoteImage(val url: String) : ParcelableItem {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteImage> = ParcelCreator(6) as Parcelable.Creator<RemoteImage>
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Remote(url=$url)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }
}
