package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows the map's carousel: [onPageChanged] gets the card that became the current one, and
 * [onStopMoving] the current card and the direction of the last move (1 forward, -1 back) once the
 * carousel stops.
 */
class CarouselScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val onPageChanged: (Int) -> Unit,
    private val onStopMoving: (Int, Int) -> Unit,
) : RecyclerView.OnScrollListener() {

    private var current = RecyclerView.NO_POSITION
    private var direction = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dx != 0) direction = if (dx > 0) 1 else -1
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION && position != current) {
            current = position
            onPageChanged(position)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && current != RecyclerView.NO_POSITION) {
            onStopMoving(current, direction)
        }
    }

    /** Forgets the current card, as when the carousel is emptied. */
    fun reset() {
        current = RecyclerView.NO_POSITION
        direction = 0
    }
}
