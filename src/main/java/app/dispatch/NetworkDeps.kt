package app.dispatch

import android.content.Context

/**
 * What an ads list asks about the session before it changes an ad: who is logged in
 * ([userManager]) and the list it works on ([connectionType], the list type: 0 recent ads, 1
 * saved, 2 hidden). Built from a context ([kind] 5) it carries the application context instead.
 */
class NetworkDeps private constructor(
    val kind: Int,
    val connectionType: Int,
    val userManager: Any?,
    val context: Context?,
) {
    constructor(connectionType: Int, kind: Int, userManager: Any?) : this(kind, connectionType, userManager, null)

    constructor(context: Context, kind: Int) : this(kind, 0, null, context.applicationContext)
}
