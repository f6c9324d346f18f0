package app.presentation

import android.content.Intent
import androidx.fragment.app.Fragment

/** Opens the screens that the screens of the app lead to. */
object ActionBarHelper {

    /** Opens the messaging thread of [intent] over [fragment]. */
    @JvmStatic
    fun openThread(fragment: Fragment, intent: Intent) {
        fragment.startActivity(intent)
    }
}
