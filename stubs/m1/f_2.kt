// Stands in for androidx.core's ContextCompat under the minified name that the code uses, and
// hands on to it.
package m1

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

object f_2 {

    /** Whether [permission] is granted: PackageManager.PERMISSION_GRANTED (0) or DENIED (-1). */
    @JvmStatic
    fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)

    /** The colour state list [id] in [context]'s theme. */
    @JvmStatic
    fun d(context: Context, id: Int): ColorStateList? = ContextCompat.getColorStateList(context, id)
}
