package graphics

/** A layer that a drawing is recorded into and drawn from. */
typealias DrawLayer = androidx.compose.ui.graphics.layer.GraphicsLayer
