package Q8

import android.util.Log

/** Stands for the reporter that receives the errors of a failed request and logs them. */
class CompatHelper {

    fun report(error: Throwable?) {
        Log.e("CompatHelper", "Request failed", error)
    }
}
