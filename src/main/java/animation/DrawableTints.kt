package animation

import androidx.annotation.ColorInt
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

/**
 * Tints parts of animated drawables.
 */
object DrawableTints {

    /**
     * Paints every layer named in [layerNames], and everything inside it, with [color].
     */
    @JvmStatic
    fun tintLayers(drawable: LottieDrawable, @ColorInt color: Int, vararg layerNames: String) {
        val callback = LottieValueCallback<android.graphics.ColorFilter>(SimpleColorFilter(color))
        for (name in layerNames) {
            drawable.addValueCallback(KeyPath("**", name, "**"), LottieProperty.COLOR_FILTER, callback)
        }
    }
}
