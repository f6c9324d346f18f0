package W4

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Stands for androidx.viewbinding.ViewBindings as the view-binding code calls it: [n] hands on to
 * findChildViewById, which finds the view with the id among the children of the root.
 */
object a_2 {

    @JvmStatic
    fun n(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
