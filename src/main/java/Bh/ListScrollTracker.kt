package Bh

import androidx.recyclerview.widget.RecyclerView
import app.common.ComponentHolder
import java.util.concurrent.atomic.AtomicInteger

/**
 * Follows the scrolling of a list for the keyboard-aware [holder] (kind 3): the holder's primary
 * counter adds up the vertical scroll offset, and its secondary one keeps the last scroll state,
 * which its layout listener reads when the keyboard resizes the list.
 */
class ListScrollTracker(private val holder: ComponentHolder, @JvmField val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        (holder.secondary as AtomicInteger).set(newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        (holder.primary as AtomicInteger).addAndGet(dy)
    }
}
