package insets

import android.view.View
import androidx.core.view.ViewCompat

/** Applies window insets the way a view does by itself. */
object ViewInsetsHelper {

    /** Lets [view] apply [insets] as it would with no listener; returns what its children get. */
    @JvmStatic
    fun applyInsets(view: View, insets: ViewInsets): ViewInsets = ViewCompat.onApplyWindowInsets(view, insets)
}
