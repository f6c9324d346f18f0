package app.ui.anim

import android.view.View

/** Hides the progress of a finished load. */
object LocalityViewModel {

    /** [view] is hidden and gives up its space. */
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
