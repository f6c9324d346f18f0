package app.search.ui

import android.graphics.drawable.Animatable
import it.mivenia.android.widget.LoadingButton

/**
 * This [Runnable] can be used to change the state of the icon animation
 * inside a [LoadingButton].
 */
internal class DrawableAnimationToggle(
    private val button: LoadingButton,
    private val animate: Boolean,
) : Runnable {

    /**
     * The icon drawable must implement Animatable, or the cast throws. start() is skipped while
     * the animation is running so it is not restarted, but stop() is always called.
     */
    override fun run() {
        (button.binding.secondaryView.drawable as Animatable)
            .apply {
                if (animate) {
                    if (!isRunning) {
                        start()
                    }
                } else {
                    stop()
                }
            }
    }
}
