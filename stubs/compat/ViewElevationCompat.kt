// Stands in for androidx.core's ViewCompat.setElevation under the name that the minified code
// gave it, and hands on to it.
package compat

import android.view.View
import androidx.core.view.ViewCompat

object ViewElevationCompat {

    @JvmStatic
    fun setElevation(view: View, elevation: Float) {
        ViewCompat.setElevation(view, elevation)
    }
}
