package app.view

import android.view.View
import androidx.annotation.DimenRes

/**
 * Dimensions of a view's resources in whole pixels, read when first needed.
 */
object DimensionUtils {

    @JvmStatic
    fun lazyDimension(view: View, @DimenRes id: Int): Lazy<Int> =
        lazy(LazyThreadSafetyMode.NONE) { view.resources.getDimensionPixelSize(id) }
}
