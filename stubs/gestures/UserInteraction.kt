package gestures

/**
 * Stands for Compose's interactions (minified names): hover, focus and drag, each end pointing at
 * the start it ends.
 */
sealed interface UserInteraction

/** The pointer started hovering. */
class HoverStart : UserInteraction

/** The hover that [start] began ended. */
class HoverEnd(val start: HoverStart) : UserInteraction

/** The component gained focus. */
class FocusGained : UserInteraction

/** The focus that [gained] began was lost. */
class FocusLost(val gained: FocusGained) : UserInteraction

/** A drag started. */
class DragBegin : UserInteraction

/** The drag that [begin] started ended. */
class DragEnd(val begin: DragBegin) : UserInteraction

/** The drag that [begin] started was cancelled. */
class DragAbort(val begin: DragBegin) : UserInteraction
