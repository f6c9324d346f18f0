package navigation

import android.content.Context
import android.content.Intent

/** Explicit intents of the app's activities. */
object ActivityIntents {

    /** The intent that starts [activityClass] from [context]; see [newIntent]. */
    @JvmStatic
    fun create(context: Context, activityClass: Class<*>): Intent = context.newIntent(activityClass)
}
