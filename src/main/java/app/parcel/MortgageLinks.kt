/*
 * Parcelable entry holding a left and a right URL, written as two strings in that order and
 * recreated through a shared ParcelCreator.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator

data class MortgageLinks(
    val leftUrl: String,
    val rightUrl: String
) : ParcelableEntry {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MortgageLinks> = ParcelCreator(8) as Parcelable.Creator<MortgageLinks>
    }

    override fun describeContents(): Int = 0

    /**
     * The text uses the short Mortgage prefix, not the class name.
     */
    override fun toString(): String = "Mortgage(leftUrl=$leftUrl, rightUrl=$rightUrl)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(leftUrl)
        dest.writeString(rightUrl)
    }
}
