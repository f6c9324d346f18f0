/*
 * Implements the canvas contract with a body that throws UnsupportedOperationException for each of
 * its five draw calls. Any drawing attempted before a draw scope gets a real canvas therefore
 * stops at once instead of painting nowhere. The class keeps no state and ignores every argument,
 * the paint included.
 */
package app.drawing2

import app.map.search.ContinuousSearchStrategy
import graphics.Canvas2
import graphics.ConsentState
import graphics.ImageBitmap

/**
 * The canvas a draw scope holds before a real one is set. It has no surface, so every draw call
 * fails.
 */
class EmptyCanvas : Canvas2 {

    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: ContinuousSearchStrategy,
    ) {
        // The exception carries no message, so the stack trace naming this method is the only sign
        // of the early draw.
        throw UnsupportedOperationException()
    }

    override fun drawPath(path: ConsentState, paint: ContinuousSearchStrategy) {
        throw UnsupportedOperationException()
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: ContinuousSearchStrategy,
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(radius: Float, center: Long, paint: ContinuousSearchStrategy) {
        throw UnsupportedOperationException()
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: ContinuousSearchStrategy) {
        throw UnsupportedOperationException()
    }
}
