package app.extensions.bundle

import android.os.Bundle
import androidx.core.os.BundleCompat

/** The Parcelable [key] of [clazz], or null when it is absent or of another class. */
fun <T> Bundle.getParcelableCompat(key: String?, clazz: Class<T>): T? = BundleCompat.getParcelable(this, key, clazz)
