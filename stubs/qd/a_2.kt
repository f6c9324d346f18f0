// Stands for Compose's draw context (DrawContext) under the minified name that the code uses:
// l() is its canvas (l translates, a scales), v() its size and D(size) sets the size.
package qd

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawContext

class a_2(private val context: DrawContext) {

    fun l(): CanvasTransform = CanvasTransform(context.canvas)

    fun v(): Size = context.size

    fun D(size: Size) {
        context.size = size
    }

    /** The canvas of the context, as the minified code moves and scales it. */
    class CanvasTransform(private val canvas: Canvas) {

        fun l(dx: Float, dy: Float) = canvas.translate(dx, dy)

        fun a(sx: Float, sy: Float) = canvas.scale(sx, sy)
    }
}
