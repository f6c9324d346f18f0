// Stands in for androidx.core's BundleCompat under the name that the minified code gave it, and
// hands on to it.
package compat

import android.os.Bundle
import androidx.core.os.BundleCompat

object BundleUtils {

    @JvmStatic
    fun <T> getParcelable(bundle: Bundle, key: String?, clazz: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, clazz)
}
