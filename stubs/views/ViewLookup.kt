package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Stands in for AndroidX ViewBinding's child lookup under the name the code gives it: the call
 * hands on to [ViewBindings].
 */
object ViewLookup {

    /** The view with [id] in [rootView]'s tree, or null when there is none. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
