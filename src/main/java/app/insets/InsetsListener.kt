package app.insets

import android.view.View

/** Applies the window [insets] given to [v]; returns the insets that its children get. */
interface InsetsListener {
    fun onApplyInsets(v: View, insets: InsetsSnapshot): InsetsSnapshot?
}
