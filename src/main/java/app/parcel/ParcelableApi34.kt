package app.parcel

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.RequiresApi

/** Reads parcelable arguments through the typed getters that API 34 added. */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
object ParcelableApi34 {

    /** The array of [clazz] items under [key], or null when there is none. */
    @JvmStatic
    fun <T : Parcelable> getParcelableArray(args: Bundle, key: String, clazz: Class<T>): Array<T>? =
        args.getParcelableArray(key, clazz)
}
