// Stands for AndroidX Core's ContextCompat under the minified name that the code uses: [a] is
// getColor, [b] getSystemService.
package m1

import android.content.Context
import androidx.core.content.ContextCompat

object b_2 {

    @JvmStatic
    fun a(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun <T> b(context: Context, serviceClass: Class<T>): T? = ContextCompat.getSystemService(context, serviceClass)
}
