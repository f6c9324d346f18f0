package app.ui.anim

import android.view.View

/**
 * Slides [view] down out of sight over 200 ms and then removes it from the layout, the reverse
 * of revealing it. kind tells the views of the screens that post it apart.
 */
class ViewAnimationRunnable(private val view: View, kind: Int) : Runnable {

    override fun run() {
        view.animate()
            .translationY(view.height.toFloat())
            .setDuration(200L)
            .withEndAction { view.visibility = View.GONE }
    }
}
