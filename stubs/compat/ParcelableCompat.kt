// Stands in for androidx.core's IntentCompat.getParcelableExtra under the name that the minified
// code gave it, and hands on to it.
package compat

import android.content.Intent
import androidx.core.content.IntentCompat

object ParcelableCompat {

    @JvmStatic
    fun <T> getParcelableExtra(intent: Intent, name: String?, clazz: Class<T>): T? =
        IntentCompat.getParcelableExtra(intent, name, clazz)
}
