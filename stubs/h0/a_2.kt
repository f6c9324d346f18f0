@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stands for Compose UI's ComposeDragShadowBuilder (internal to the library): the shadow of a drag,
// [size] (a Size's packed bits) large and drawn by [draw] at [density]; it hands on to the library's own.
package h0

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import androidx.compose.ui.draganddrop.ComposeDragShadowBuilder
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density

class a_2(density: Density, size: Long, draw: Function1<*, *>) : View.DragShadowBuilder() {

    @Suppress("UNCHECKED_CAST")
    private val builder = ComposeDragShadowBuilder(density, Size(size), draw as DrawScope.() -> Unit)

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) =
        builder.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint)

    override fun onDrawShadow(canvas: Canvas) = builder.onDrawShadow(canvas)
}
