package ui.recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.mapsearch.MapSearchCallbacks

/**
 * Calls onLoadMore once per detected end of list, with pages counted from 1. No new request is
 * made until the item count grows.
 */
class PagingScrollListener(
    private val layoutManager: LinearLayoutManager,
    private var previousTotalItemCount: Int = 0,
    private val onLoadMore: (page: Int, totalItemsCount: Int, view: RecyclerView) -> Any?,
    private val onPageChanged: MapSearchCallbacks? = null
) : RecyclerView.OnScrollListener() {

    /**
     * Starts true, so the first scroll with items only records the count and does not request a
     * page.
     */
    private var loading = true
    var visibleThreshold = 5 // Number of items before end to trigger load
    private var currentPage = 0
    private var lastDx = 0 // Store direction for page change event
    private var lastReportedPosition: Int = 0

    init {
        if (layoutManager is GridLayoutManager) {
             // Grids scale the threshold by the layout manager's span count.
             visibleThreshold *= layoutManager.spanCount
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            // NO_POSITION means no item is fully visible, so nothing is reported.
            if (position != RecyclerView.NO_POSITION && position != lastReportedPosition) {
                 lastReportedPosition = position
                 if (position >= 0) {
                      onPageChanged?.invoke(position, lastDx)
                 }
            }
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        lastDx = dx
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition =
            if (layoutManager is GridLayoutManager) {
                layoutManager.findLastVisibleItemPosition()
            } else {
                layoutManager.findLastVisibleItemPosition()
            }

        // Reset state if items removed/filtered
        if (totalItemCount < previousTotalItemCount) {
             this.currentPage = 0
             this.previousTotalItemCount = totalItemCount
             if (totalItemCount == 0) {
                 this.loading = true
             }
        }

        // Detect loading finished
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // Check if we need to load more
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }
}
