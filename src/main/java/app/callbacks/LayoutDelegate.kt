package app.callbacks

import androidx.compose.ui.layout.LayoutCoordinates

/** Measures and places one node of a layout tree; its [coordinates] tell where it ended up. */
interface LayoutDelegate {
    fun coordinates(): LayoutCoordinates
}
