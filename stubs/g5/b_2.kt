package g5

import android.os.Parcel
import android.os.Parcelable

/** Stands for Play services' parcel helpers (minified name): [b] writes an optional Parcelable. */
object b_2 {

    /** Writes 0 for a null [value], else 1 and the value. */
    @JvmStatic
    fun b(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
