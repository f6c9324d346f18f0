// Stands for the logger that the minified data layer reports its errors to.
package th

import app.logging.AppLogger

object b_2 {
    @JvmStatic
    fun h(tag: String, t: Throwable) = AppLogger.logException(tag, t)

    /** An exception noted at debug level. */
    @JvmStatic
    fun d(tag: String, t: Throwable) = AppLogger.d(tag, t)
}
