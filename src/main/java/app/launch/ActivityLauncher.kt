package app.launch

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts the app's screens from any context. */
object ActivityLauncher {

    /**
     * Starts [intent] from [context]; a context that is not an activity starts it in a new task,
     * as Android requires.
     */
    @JvmStatic
    fun launch(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
