package requests

import android.content.Intent

/**
 * Input of an activity-result launcher that starts the given intent as it is.
 */
class IntentRequest(val intent: Intent)
