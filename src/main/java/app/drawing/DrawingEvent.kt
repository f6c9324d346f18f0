package app.drawing

/**
 * What the drawing controls show for the current points and drawing flag.
 */
sealed class DrawingEvent

/**
 * No points and drawing off: the draw button shows. [isEnabled] is false only for the value
 * the state starts with, before the points and the flag are first read.
 */
data class DrawingEnabledState(val isEnabled: Boolean) : DrawingEvent()

/**
 * Drawing on and no points yet: the user is asked to draw.
 */
object EnabledState : DrawingEvent()

/**
 * The drawn area is larger than the search allows: the user is told so.
 */
object LargeAreaState : DrawingEvent()

/**
 * The drawn area can be searched: the confirm button shows.
 */
object SmallAreaState : DrawingEvent()
