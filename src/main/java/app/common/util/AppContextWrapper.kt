/*
 * Wraps a context so getApplicationContext returns the wrapped object itself when it is another
 * AppContextWrapper. Otherwise it returns the base's application context, or a new wrapper around
 * the base when that is null.
 */
package app.common.util

import android.content.Context
import android.content.ContextWrapper

class AppContextWrapper: ContextWrapper {

    // 0 when wrapping another AppContextWrapper, 1 when wrapping a plain context.
    val mode: Int
    val base: Context

    constructor(base: AppContextWrapper) : super(base) {
        mode = 0
        this.base = base
    }
    constructor(base: Context) : super(base) {
        mode = 1
        this.base = base
    }

    override fun getApplicationContext(): Context {
        return when (mode) {
            0 -> base
            else -> base.applicationContext ?: AppContextWrapper(base)
        }
    }


}
