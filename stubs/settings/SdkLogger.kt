// Stands in for the Facebook SDK's Logger (com.facebook.internal): writes the SDK's messages of a
// kind to the platform log.
package settings

import android.util.Log
import sdk.LoggingBehavior

object SdkLogger {

    @JvmStatic
    fun log(behavior: LoggingBehavior, tag: String, message: String) {
        Log.d("FacebookSDK.$tag", "[$behavior] $message")
    }
}
