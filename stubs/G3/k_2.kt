package G3

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * Stand-in for the Facebook SDK's app events logger (the SDK is not served here): [f] logs an
 * event with its parameters for the given application, or the SDK's own when [applicationId] is
 * null.
 */
class k_2(context: Context, private val applicationId: String?) {

    private val packageName: String = context.packageName

    fun f(eventName: String?, parameters: Bundle?) {
        Log.d("AppEvents", "$packageName/${applicationId ?: "default"}: $eventName $parameters")
    }
}
