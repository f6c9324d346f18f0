package app.forward

/** The coordinates of a laid-out Compose node, under the name the code gives them. */
typealias PackedSize = androidx.compose.ui.layout.LayoutCoordinates
