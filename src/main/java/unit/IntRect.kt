package unit

/** A rectangle of whole pixels: left, top, right and bottom. */
typealias IntRect = androidx.compose.ui.unit.IntRect
