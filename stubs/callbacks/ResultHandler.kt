// Stands in for the Facebook SDK's callback of an activity result (com.facebook.internal): told of
// the result of the request it was registered for.
package callbacks

import android.content.Intent

interface ResultHandler {
    fun onActivityResult(data: Intent?, resultCode: Int): Boolean
}
