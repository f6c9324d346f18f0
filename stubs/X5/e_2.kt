package X5

import android.util.Log

/**
 * Stand-in for the Facebook SDK's logger (minified as X5.e_2): [p] formats the message with the
 * arguments and logs it under the behaviour and tag.
 */
class e_2 {

    fun p(behavior: Any?, tag: String, format: String, vararg args: Any?) {
        Log.d(tag, "[$behavior] " + String.format(format, *args))
    }
}
