package androidx.recyclerview.widget

/**
 * Span sizes of a grid whose items run in threes, as the masonry gallery fills it: a left and a
 * right item of one span each, then an item across [fullSpan] spans. With one span every item
 * takes a single span.
 */
class MasonrySpanSizeLookup(private val fullSpan: Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = if (position % 3 == 2) fullSpan else 1
}
