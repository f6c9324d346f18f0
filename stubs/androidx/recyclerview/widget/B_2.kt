package androidx.recyclerview.widget

/**
 * Stands for RecyclerView's fast scroller (FastScroller, minified; the library keeps it internal):
 * the list [D] it scrolls, the list's width [B] and height [C], the smallest size that shows a
 * scroller [l], whether the vertical and horizontal scrollers are needed [E]/[F], the vertical
 * thumb's center [w] and length [v], the horizontal thumb's center [z] and length [y], and its
 * state [G] (0 hidden, 1 visible), which [f] sets.
 */
class B_2(@JvmField val D: RecyclerView) {
    @JvmField var B: Int = 0
    @JvmField var C: Int = 0
    @JvmField var l: Int = 0
    @JvmField var E: Boolean = false
    @JvmField var F: Boolean = false
    @JvmField var G: Int = 0
    @JvmField var v: Int = 0
    @JvmField var w: Int = 0
    @JvmField var y: Int = 0
    @JvmField var z: Int = 0

    /** Moves the scroller to [state]. */
    fun f(state: Int) {
        G = state
    }
}
