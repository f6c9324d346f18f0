package extensions

import android.view.View
import androidx.annotation.DimenRes

/**
 * The dimension [id] of this view's resources in whole pixels, read on first use and kept after
 * that, for use as `val size by lazyDimensionPixelSize(R.dimen.x)`.
 */
fun View.lazyDimensionPixelSize(@DimenRes id: Int): Lazy<Int> =
    lazy(LazyThreadSafetyMode.NONE) { resources.getDimensionPixelSize(id) }
