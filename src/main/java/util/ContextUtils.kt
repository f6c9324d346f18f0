package util

import android.content.Context

/** Picks the contexts that long-lived objects may keep. */
object ContextUtils {

    /** The application context of [context], which outlives any screen. */
    @JvmStatic
    fun getContext(context: Context): Context = context.applicationContext ?: context
}
