/*
 * Lists the activities that can answer an intent, choosing the query overload by the device's API
 * level.
 */
package app.system

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

object PackageManagerUtils {

    /** The activities that can handle [intent]. */
    @JvmStatic
    fun queryActivities(packageManager: PackageManager, intent: Intent): List<ResolveInfo> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later take the flags as ResolveInfoFlags; 0 sets none.
            packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0L))
        } else {
            @Suppress("DEPRECATION")
            packageManager.queryIntentActivities(intent, 0)
        }
}
