package app.drawing

/**
 * What the drawing map shows: drawing off ([IdleState]), drawing on with nothing drawn yet
 * ([NoPoints]), or a drawn outline ([Drawn]).
 */
sealed class DrawingState

/**
 * Drawing is off, so the map controls stay usable.
 */
object IdleState : DrawingState()

/**
 * Drawing is on and no outline exists yet, so strokes on the map are captured.
 */
object NoPoints : DrawingState()
