package layout

import drawcontext.CanvasDrawContext

/** Stands for Compose's draw scope of a node (minified name). */
interface NodeDrawScope {

    val canvasScope: CanvasScope

    /** Draws a circle of [color] and [radius] at the center. */
    fun drawCircle(color: Long, radius: Float)

    /** The canvas part of the scope: its size packed into a Long, and its draw context. */
    interface CanvasScope {

        val drawContext: CanvasDrawContext

        fun size(): Long
    }
}
