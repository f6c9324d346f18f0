package bitmapfactory

import android.os.Parcel
import android.os.Parcelable

/** Writes the arguments of binder requests. */
object ParcelWriter {

    /** Writes [value] after a presence flag: 0 for null, else 1 and the value itself. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
