package scroll

import androidx.core.widget.NestedScrollView

/** Follows the scrolling of a screen's content. */
interface ScrollListener {
    fun onScrollChanged(view: NestedScrollView, scrollY: Int)
}
