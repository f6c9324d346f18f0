/*
 * Parcelable label and URL pair, written as two strings in that order and recreated through a
 * shared ParcelCreator.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator

data class Link(val label: String, val url: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Link> = ParcelCreator(7) as Parcelable.Creator<Link>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }
}
