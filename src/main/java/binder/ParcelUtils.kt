package binder

import android.os.IInterface
import android.os.Parcel
import parcel.ParcelUtils as Parcels

object ParcelUtils {

    /** Writes the binder of [value], or null, to [parcel]. */
    @JvmStatic
    fun writeBinder(parcel: Parcel, value: IInterface?) {
        Parcels.writeStrongInterface(parcel, value)
    }
}
