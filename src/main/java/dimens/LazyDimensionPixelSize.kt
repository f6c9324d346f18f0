package dimens

import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment

/** The dimension [id] in whole pixels, read from the fragment's resources on first use. */
fun Fragment.lazyDimensionPixelSize(@DimenRes id: Int): Lazy<Int> = lazyDimen(id)
