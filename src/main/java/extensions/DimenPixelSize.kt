package extensions

import android.view.View
import androidx.annotation.DimenRes

/**
 * The dimension [id] of this view's resources in whole pixels, read on first use and kept, for use
 * as `val size by dimenPixelSize(R.dimen.x)`.
 */
fun View.dimenPixelSize(@DimenRes id: Int): Lazy<Int> = lazyDimensionPixelSize(id)
