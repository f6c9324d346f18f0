package app.graphics

/** A colour filter that drawing applies to what it paints. */
typealias ColorFilterWrapper = androidx.compose.ui.graphics.ColorFilter
