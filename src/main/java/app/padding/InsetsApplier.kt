package app.padding

import android.view.View
import app.insets.InsetsSnapshot

/** Pads [view] for the window [insets], from its [initialPadding]; returns the insets left for its children. */
fun interface InsetsApplier {
    fun applyInsets(view: View, insets: InsetsSnapshot, initialPadding: InitialPadding): InsetsSnapshot?
}
