package shapes

/** The outline of a rectangle (Compose's Outline.Rectangle). */
typealias MessagesFragment = androidx.compose.ui.graphics.Outline.Rectangle
