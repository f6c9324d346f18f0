package app.ui.anim

import android.view.View

/** Sets the elevation of views. */
object ViewElevation {

    @JvmStatic
    fun set(view: View, elevation: Float) {
        view.elevation = elevation
    }
}
