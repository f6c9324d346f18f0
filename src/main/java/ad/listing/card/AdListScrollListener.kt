package ad.listing.card

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.mivenia.android.ad.collection.presentation.AdListView
import search.results2.SearchResultsFragment
import search.results2.SearchResultsListener

/**
 * RecyclerView scroll listener that changes the state of the search results bottom sheet
 * (to state 6) when the list comes to rest at its top after an upward scroll.
 *
 * The change is skipped once after the list was scrolled while not at its top or
 * downwards, tracked by [scrolledUp].
 *
 * @property adListView the [AdListView] host that provides access to the [SearchResultsListener].
 */
class AdListScrollListener(private val adListView: AdListView) : RecyclerView.OnScrollListener() {

    /**
     * Set when the list was scrolled while it could still scroll up, or scrolled downwards.
     * Cleared instead of changing the bottom sheet state the next time the list settles at its top.
     */
    private var scrolledUp = false

    /**
     * Stores the last scroll direction (2 = down, 3 = up).
     */
    private var lastDirection = -1

    /**
     * Until the first onScrolled, lastDirection stays -1, which matches neither constant, so no
     * bottom sheet change can happen.
     */
    private companion object {
        private const val DIRECTION_DOWN = 2
        private const val DIRECTION_UP = 3
    }

    /**
     * When the list becomes idle at its top and the last scroll was upwards, either clears
     * [scrolledUp] or, if it was not set, sets the bottom sheet of the search results to state 6.
     *
     * @param recyclerView the scrolled [RecyclerView].
     * @param newState the new scroll state.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // canScrollVertically(-1) returning false means the list is at its top.
        val scrollReachedTop = newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)
        val userSwipedOnTheList = lastDirection == DIRECTION_UP
        if (scrollReachedTop && userSwipedOnTheList) {
            // A set flag cancels exactly one state change and is consumed here.
            if (scrolledUp) {
                scrolledUp = false
                return
            }
            val listener = adListView.scrollListener
            // Without a listener, nothing happens.
            if (listener != null) {
                (listener as SearchResultsListener).fragment.bottomSheet?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }
    }

    /**
     * Records the scroll direction (2 = down, 3 = up) in [lastDirection] and sets
     * [scrolledUp] when the list can still scroll up or was scrolled downwards.
     *
     * @param recyclerView the scrolled [RecyclerView].
     * @param dx horizontal scroll distance.
     * @param dy vertical scroll distance, positive when scrolling down.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A dy of 0 counts as upward.
        lastDirection = if (dy > 0) DIRECTION_DOWN else DIRECTION_UP
        // True when the list is away from its top or moving down, despite the name.
        val userScrolledUp = recyclerView.canScrollVertically(-1) || lastDirection == DIRECTION_DOWN
        if (userScrolledUp) {
            scrolledUp = true
            if (adListView.scrollListener != null) {
                SearchResultsFragment
            }
        }
    }
}
