package navigation

import android.content.Context
import android.content.Intent

/** An explicit intent from this context for the activity [target]. */
fun Context.newIntent(target: Class<*>): Intent = Intent(this, target)
