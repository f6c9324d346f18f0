package app.callbacks

/** Where a drawing is drawn: its canvas, size and layout direction. */
typealias ContextRequiredEvent = androidx.compose.ui.graphics.drawscope.DrawScope
