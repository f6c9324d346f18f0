package extensions

import android.view.View
import androidx.annotation.DimenRes

/**
 * The dimension [id] of this view's resources in pixels, read on first use and kept after that.
 */
fun View.lazyDimension(@DimenRes id: Int): Lazy<Float> =
    lazy(LazyThreadSafetyMode.NONE) { resources.getDimension(id) }
