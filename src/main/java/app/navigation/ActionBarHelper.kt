package app.navigation

import android.content.Intent
import androidx.fragment.app.Fragment

/** Navigation helpers of the screens. */
object ActionBarHelper {

    /** Opens the screen of [intent] from [fragment]. */
    @JvmStatic
    fun startActivity(fragment: Fragment, intent: Intent) {
        fragment.startActivity(intent)
    }
}
