/*
 * Gives Java callers one static call that tints a drawable through DrawableCompat.
 */
package tinting

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTints {

    /** Tints [drawable] with [color]. */
    @JvmStatic
    fun setTint(drawable: Drawable, @ColorInt color: Int) {
        // Changes the passed drawable in place; nothing new is returned.
        DrawableCompat.setTint(drawable, color)
    }
}
