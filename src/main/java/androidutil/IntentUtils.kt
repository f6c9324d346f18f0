package androidutil

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Builds the intents that open the app's screens. */
object IntentUtils {

    /** The intent that opens the activity [activity] from [context]. */
    @JvmStatic
    fun newIntent(context: Context, activity: Class<out Activity>): Intent = Intent(context, activity)
}
