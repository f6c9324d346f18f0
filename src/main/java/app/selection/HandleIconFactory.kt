package app.selection

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.scale
import app.layout.UiModifier

/**
 * Draws a selection handle: a drop of the selection handle color, a circle with its square corner
 * up on the side the handle hangs from, drawn only while [visibility] says so.
 */
fun HandleIconFactory(isLeft: Boolean, visibility: () -> Boolean): @Composable UiModifier.() -> UiModifier = {
    val handleColor = LocalTextSelectionColors.current.handleColor
    drawWithCache {
        val radius = size.width / 2f
        onDrawWithContent {
            drawContent()
            if (visibility()) {
                // The square corner is drawn top left, then mirrored for a left handle.
                scale(scaleX = if (isLeft) -1f else 1f, scaleY = 1f) {
                    drawRect(handleColor, topLeft = Offset.Zero, size = Size(radius, radius))
                    drawCircle(handleColor, radius = radius, center = Offset(radius, radius))
                }
            }
        }
    }
}
