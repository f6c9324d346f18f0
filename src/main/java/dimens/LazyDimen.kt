package dimens

import android.view.View
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment

/** The dimension [id] in whole pixels, read from the fragment's resources on first use. */
fun Fragment.lazyDimen(@DimenRes id: Int): Lazy<Int> =
    lazy(LazyThreadSafetyMode.NONE) { resources.getDimensionPixelSize(id) }

/** The dimension [id] in whole pixels, read from the view's resources on first use. */
fun View.lazyDimen(@DimenRes id: Int): Lazy<Int> =
    lazy(LazyThreadSafetyMode.NONE) { resources.getDimensionPixelSize(id) }
