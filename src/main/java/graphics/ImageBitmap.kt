package graphics

/**
 * A bitmap that a canvas draws from.
 */
typealias ImageBitmap = androidx.compose.ui.graphics.ImageBitmap
