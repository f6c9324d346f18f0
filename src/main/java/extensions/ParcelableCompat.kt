package extensions

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** The parcelable of type [T] under [key], or null; on every Android version. */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    BundleCompat.getParcelable(this, key, T::class.java)

/** The parcelable of [type] under [key], or null; on every Android version. */
fun <T> Bundle.getParcelableCompat(key: String, type: Class<T>): T? = BundleCompat.getParcelable(this, key, type)
