package shapes

/** The outline of a shape (Compose's Outline). */
typealias Outline = androidx.compose.ui.graphics.Outline
