package env

import android.content.Context
import android.content.pm.ApplicationInfo

/** What the build of the app is. */
object BuildInfo {

    /** Whether the app was built debuggable. */
    @JvmStatic
    fun isDebugBuild(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
