package app.common.resources

import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment

/**
 * The size of the dimension [id] in pixels, read from this fragment's resources on first use, so
 * the fragment must be attached by then.
 */
fun Fragment.lazyResource(@DimenRes id: Int): Lazy<Int> =
    lazy(LazyThreadSafetyMode.NONE) { resources.getDimensionPixelSize(id) }
