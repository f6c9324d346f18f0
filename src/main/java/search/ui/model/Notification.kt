/*
 * Singleton search mode that writes only the int 1 to a Parcel, whatever the flags; its creator
 * comes from ModeCreator(1).
 */
package search.ui.model

import android.os.Parcel
import android.os.Parcelable

data object Notification : SearchMode() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents() = 0

    @JvmField
    val CREATOR: Parcelable.Creator<Notification> = ModeCreator(1)
}
