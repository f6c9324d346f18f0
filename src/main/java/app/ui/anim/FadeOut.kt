package app.ui.anim

import android.view.View

/** Fades [view] out over [durationMillis], then removes it from the layout (GONE). */
fun fadeOut(view: View, durationMillis: Long) {
    view.animate()
        .alpha(0f)
        .setDuration(durationMillis)
        .setListener(null)
        .withEndAction { view.visibility = View.GONE }
        .start()
}
