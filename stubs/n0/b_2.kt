package n0

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** Stands for Compose's canvas draw scope (minified name) and its draw parameters [a]. */
class b_2 {

    @JvmField
    val a = DrawParams()

    /**
     * What the scope draws with: the density [a], the layout direction [b], the canvas [c] and the
     * size of the drawing area packed into a Long [d].
     */
    class DrawParams {
        lateinit var a: Density
        var b: LayoutDirection = LayoutDirection.Ltr
        lateinit var c: Canvas
        var d: Long = 0L
    }
}
