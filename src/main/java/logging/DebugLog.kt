package logging

import android.util.Log

/** The log of the animations' downloads. */
object DebugLog {

    private const val TAG = "LOTTIE"

    /** Traces the place of the code that runs (its caller), at the verbose level. */
    @JvmStatic
    fun trace() {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, Throwable().stackTrace.getOrNull(1)?.toString() ?: "")
        }
    }

    @JvmStatic
    fun warning(message: String) {
        Log.w(TAG, message)
    }
}
