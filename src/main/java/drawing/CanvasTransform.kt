package drawing

/** Moves, scales or insets the canvas of a drawing. */
typealias CanvasTransform = androidx.compose.ui.graphics.drawscope.DrawTransform
