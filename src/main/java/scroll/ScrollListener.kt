package scroll

import androidx.core.widget.NestedScrollView

/**
 * Follows the scrolling of a screen's content: set on the content's scroll view, it hears each
 * change of its vertical position.
 */
interface ScrollListener : NestedScrollView.OnScrollChangeListener {
    fun onScrollChanged(view: NestedScrollView, scrollY: Int)

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
        onScrollChanged(v, scrollY)
}
