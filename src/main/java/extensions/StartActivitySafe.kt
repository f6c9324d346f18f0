package extensions

import android.content.Intent
import androidx.fragment.app.Fragment
import navigation.ActionBarHelper

/** Starts [intent] from this fragment; when no app can handle it, the failure is only logged. */
fun Fragment.startActivitySafe(intent: Intent) = ActionBarHelper.startActivitySafely(this, intent)
