package navigation

import android.content.Intent
import androidx.fragment.app.Fragment

/** Starts [intent]; when no app can handle it, the failure is logged and nothing opens. */
fun Fragment.startActivitySafely(intent: Intent) = ActionBarHelper.startActivitySafely(this, intent)
