package viewext

import android.view.View
import androidx.annotation.DimenRes

/** The dimension [id] in pixels, read on first use. */
fun View.dimenRes(@DimenRes id: Int): Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) {
    resources.getDimensionPixelSize(id)
}
