package extensions

import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment

/**
 * The dimension [id] of this fragment's resources in whole pixels, read on first use (the fragment
 * must be attached by then) and kept after that, for use as `val margin by dimenPx(R.dimen.x)`.
 */
fun Fragment.dimenPx(@DimenRes id: Int): Lazy<Int> =
    lazy(LazyThreadSafetyMode.NONE) { resources.getDimensionPixelSize(id) }
