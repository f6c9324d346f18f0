package I3

import android.util.Log
import org.json.JSONObject

/**
 * Stand-in for the Facebook SDK's Graph request callbacks (the SDK is not served here). Kind 0
 * takes the cloud bridge settings: the settings JSON is kept in [settings], and an error only
 * logged.
 */
class c_2(private val kind: Int) {

    @Volatile
    var settings: JSONObject? = null
        private set

    fun a(response: JSONObject?, error: String?) {
        check(kind == 0) { "Unknown Graph callback $kind" }
        if (response != null) {
            settings = response
        } else {
            Log.w("CloudBridge", "Cloud bridge settings not loaded: $error")
        }
    }
}
