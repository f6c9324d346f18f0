package navigation

import android.content.Context
import android.content.Intent
import app.utils2.AppUtils

/**
 * Starts the screen of [intent] with the scene transition of the app.
 */
fun Context.startActivityWithAnimation(intent: Intent) {
    AppUtils.startActivityWithAnimation(this, intent)
}
