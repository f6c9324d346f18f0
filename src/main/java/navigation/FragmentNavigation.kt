package navigation

import android.content.Intent
import androidx.fragment.app.Fragment

/** Opens screens from fragments. */
object FragmentNavigation {

    /** Opens the screen of [intent] from [fragment]. */
    @JvmStatic
    fun openActivity(fragment: Fragment, intent: Intent) = fragment.startActivity(intent)
}
