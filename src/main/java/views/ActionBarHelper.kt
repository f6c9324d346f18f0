package views

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Looks up the views of a fragment's layout when they are first used.
 */
object ActionBarHelper {

    /** The view [id] of [fragment]'s view, found on first read; read it only while the view exists. */
    @JvmStatic
    fun bindView(fragment: Fragment, @IdRes id: Int): Lazy<View> =
        lazy(LazyThreadSafetyMode.NONE) { fragment.requireView().findViewById<View>(id) }
}
