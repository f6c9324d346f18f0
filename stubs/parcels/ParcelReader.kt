// Stands for Play services' parcel reader (minified in the code): a typed value that the writer
// marked as present with a leading 1.
package parcels

import android.os.Parcel
import android.os.Parcelable

object ParcelReader {

    /** The value that [creator] reads from [parcel], or null when the parcel marks it absent. */
    @JvmStatic
    fun readTyped(parcel: Parcel, creator: Parcelable.Creator<*>): Any? =
        if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)
}
