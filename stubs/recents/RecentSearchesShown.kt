// Stands in for the state of a Compose anchored draggable (androidx.compose.foundation.gestures),
// which the recent searches sheet is: its anchors, its drag offset and velocity, and the value it
// settles on.
package recents

interface RecentSearchesShown {
    val dragScope: DragScope

    fun anchors(): Anchors

    fun updateDragTarget(value: Any?)

    fun updateCurrentValue(value: Any?)

    interface DragScope {
        val state: DragState
    }

    interface DragState {
        val offset: FloatValue
        val lastVelocity: FloatValue
    }

    /** A float that the drag updates. */
    interface FloatValue {
        fun update(value: Float)
    }

    interface Anchors {
        /** Where [value] is anchored; NaN when it has no anchor. */
        fun positionOf(value: Any?): Float
    }
}
