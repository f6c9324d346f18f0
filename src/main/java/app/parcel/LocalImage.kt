package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator

/**
 * Represents a local image resource with a specified resource ID.
 *
 * @property resId The resource ID of the local image.
 */
data class LocalImage(val resId: Int) : ParcelableItem {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalImage> = ParcelCreator(5) as Parcelable.Creator<LocalImage>
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Local(resId=$resId)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only resId is written, so the creator must read back exactly one int.
        dest.writeInt(resId)
    }
}
