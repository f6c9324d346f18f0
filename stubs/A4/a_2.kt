package A4

import android.util.Log

/**
 * Stand-in for the background tasks that the Facebook SDK's feature checks start (the SDK is not
 * served here), told apart by [kind]. Without an initialized SDK they have no work, which is
 * logged.
 */
class a_2(private val kind: Int) : Runnable {

    override fun run() {
        Log.d("FacebookSdk", "Background task $kind skipped: the SDK is not initialized")
    }
}
