package app.helpers

import android.view.View
import androidx.annotation.DimenRes

/**
 * Dimensions of a view's resources, read when first needed.
 */
object ViewDimens {

    /** The dimension [id] in pixels, read from the view's resources on first use and then kept. */
    @JvmStatic
    fun lazyDimension(view: View, @DimenRes id: Int): Lazy<Float> =
        lazy(LazyThreadSafetyMode.NONE) { view.resources.getDimension(id) }
}
