package intents

import android.content.Context
import android.content.Intent

/**
 * An explicit intent that starts [activityClass] from [context].
 */
fun createIntent(context: Context, activityClass: Class<*>): Intent = Intent(context, activityClass)
