package util

import android.content.Context
import android.content.pm.ApplicationInfo

object DebugUtils {

    /** Whether the app is a debuggable build. */
    @JvmStatic
    fun isDebugEnabled(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
