package scroll

import java.util.concurrent.atomic.AtomicInteger

/**
 * Follows a scroll gesture of a list: [state] is the scroll state (0 idle, 1 dragging, 2 settling)
 * and [scrolledDistance] the vertical distance scrolled since the gesture began.
 */
class ScrollTracker {

    @JvmField
    val state = AtomicInteger(0)

    @JvmField
    val scrolledDistance = AtomicInteger(0)
}
