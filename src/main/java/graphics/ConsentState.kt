package graphics

/**
 * The outline that a canvas draws with drawPath.
 */
typealias ConsentState = androidx.compose.ui.graphics.Path
