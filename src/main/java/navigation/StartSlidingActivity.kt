package navigation

import activities.startActivityWithAnimation
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Opens a sliding activity (one that comes up over the current screen) from this fragment.
 */
fun Fragment.startSlidingActivity(intent: Intent) {
    requireActivity().startActivityWithAnimation(intent)
}
