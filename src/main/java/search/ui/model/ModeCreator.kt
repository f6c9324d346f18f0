package search.ui.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [SearchMode] back from a parcel: [kind] 0 is [Default], 1 [Notification] and any other
 * [ShowUnreadNewAds]. Each mode is an object, so the int that it wrote is only consumed.
 */
class ModeCreator<T : SearchMode>(private val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
        parcel.readInt()
        return when (kind) {
            0 -> Default
            1 -> Notification
            else -> ShowUnreadNewAds
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        0 -> arrayOfNulls<Default>(size)
        1 -> arrayOfNulls<Notification>(size)
        else -> arrayOfNulls<ShowUnreadNewAds>(size)
    } as Array<T?>
}
