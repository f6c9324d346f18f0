// Stands in for androidx.core's ContextCompat.registerReceiver and IntentCompat.getParcelableExtra
// under the name that the minified code gave them, and hands on to them.
package compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat

object CompatUtils {

    /** Registers [receiver]; [flags] are ContextCompat's RECEIVER_ flags. */
    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? =
        ContextCompat.registerReceiver(context, receiver, filter, flags)

    @JvmStatic
    fun <T> getParcelableExtra(intent: Intent, name: String?, clazz: Class<T>): T? =
        IntentCompat.getParcelableExtra(intent, name, clazz)
}
