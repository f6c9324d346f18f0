package I6

import android.util.Log

/**
 * Stand-in for the Facebook SDK's instrumentation callbacks (the SDK is not served here): kinds
 * 20, 21 and 22 enable the crash, error and ANR report handlers once their feature is on. Without
 * an initialized SDK there are no reports to send, which is logged.
 */
class c_2(@JvmField val kind: Int) : U3.p_2 {

    override fun d(enabled: Boolean) {
        if (enabled) {
            Log.d("FacebookSdk", "Instrumentation handler $kind has no reports: the SDK is not initialized")
        }
    }
}
