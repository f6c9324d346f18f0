// Stands in for the Facebook SDK's session task (com.facebook.appevents): run once per process to
// record the start of the app's session for [appId]. The stand-in keeps the session in the log.
package sessions

import android.util.Log

class SessionTask(private val appId: String, private val kind: Int) : Runnable {

    override fun run() {
        Log.d("SessionTask", "session started for $appId")
    }
}
