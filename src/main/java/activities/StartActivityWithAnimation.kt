package activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import it.mivenia.android.R

/**
 * Starts [intent] with the screen sliding up from the bottom, when this context is an activity.
 */
fun Context.startActivityWithAnimation(intent: Intent) {
    startActivity(intent)
    (this as? Activity)?.overridePendingTransition(R.anim.app_slide_in_up, 0)
}
