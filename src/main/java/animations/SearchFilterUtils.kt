package animations

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

/**
 * Helpers for the Lottie animations of the checkable filter and save buttons.
 */
object SearchFilterUtils {

    /**
     * Paints every shape of the named layers with [color].
     */
    fun applyLottieColor(view: LottieAnimationView, color: Int, vararg layers: String) {
        val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        for (layer in layers) {
            view.addValueCallback(KeyPath(layer, "**"), LottieProperty.COLOR_FILTER, LottieValueCallback<ColorFilter>(filter))
        }
    }

    /**
     * Stops a running playback, so that a frame can be set on the animation.
     */
    fun prepareAnimation(view: LottieAnimationView) {
        view.cancelAnimation()
    }

    /**
     * Stops a running playback before the animation is put back to its unchecked frame.
     */
    fun resetAnimation(view: LottieAnimationView) {
        prepareAnimation(view)
    }
}
