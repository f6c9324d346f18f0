package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Stands for AndroidX's ViewBindings, under the name that the code uses. */
object ViewFinder {

    /** The view with [id] among the direct and deeper children of [root], or null. */
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
