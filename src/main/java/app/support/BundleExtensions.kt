package app.support

import android.os.Bundle

/**
 * The parcelable stored under [key] when it is a [type], else null; the typed getter of API 34 is
 * used where the device has it (see [AppUtils.getParcelableCompat]).
 */
@Suppress("UNCHECKED_CAST")
fun <T> Bundle.getParcelableCompat(key: String, type: Class<T>): T? =
    AppUtils.getParcelableCompat(this, key, type) as T?
