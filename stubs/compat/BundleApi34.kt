// Stands in for the API 33+ branch of androidx.core's BundleCompat under the name that the
// minified code gave it: the typed Bundle getters of the platform, which it hands on to.
package compat

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object BundleApi34 {

    @JvmStatic
    fun getParcelable(bundle: Bundle, key: String?, type: Class<*>): Any? =
        bundle.getParcelable(key, type)

    @JvmStatic
    fun getParcelableArrayList(bundle: Bundle, key: String?, type: Class<*>): ArrayList<*>? =
        bundle.getParcelableArrayList(key, type)
}
