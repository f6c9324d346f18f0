package bundles

import android.os.Bundle
import android.os.Parcelable

/** The parcelable of class [clazz] under [key] in this bundle, or null when there is none. */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    BundleUtils.getParcelableCompat(this, key, clazz)
