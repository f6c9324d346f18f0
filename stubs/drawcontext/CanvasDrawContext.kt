package drawcontext

/**
 * Stands for Compose's draw context (minified name): the [canvas] drawn on, the size of the
 * drawing area packed into a Long, and its [transform].
 */
interface CanvasDrawContext {

    val transform: Any

    fun size(): Long

    fun setSize(size: Long)

    fun canvas(): LayerCanvas

    /** The canvas of a draw context: saves and restores its state and clips it. */
    interface LayerCanvas {

        fun save()

        fun restore()

        /** Clips to the rectangle; [clipOp] 1 keeps the part inside it. */
        fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int)
    }
}
