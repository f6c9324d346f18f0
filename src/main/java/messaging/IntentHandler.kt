package messaging

import android.content.Intent

/** Handles an intent that the messaging service received, once its pending work is done. */
interface IntentHandler {
    fun handleIntent(intent: Intent)
}
