package debug

import android.content.Context

/** Checks on the kind of build that runs. */
object DebugUtils {

    /** Whether the app is a debuggable build: see [util.DebugUtils.isDebugEnabled]. */
    @JvmStatic
    fun isDebuggable(context: Context): Boolean = util.DebugUtils.isDebugEnabled(context)
}
