package app.drawing2

import app.geometry.Offsets

/**
 * Draw calls with the scope's defaults: full alpha, fill, no color filter and source-over
 * blending, except where the defaults mask (8 alpha, 16 style, 32 color filter, 64 blend mode)
 * leaves an argument to the caller.
 */
object DrawOps {

    private const val SRC_OVER = 3

    /**
     * Fills a rectangle of [size] at the origin. Without bit 64 in [defaults], [blendMode] is the
     * blend mode (0 clears).
     */
    @JvmStatic
    fun drawRect(blendMode: Float, defaults: Int, color: Long, size: Long, scope: CanvasDrawScope) {
        val mode = if ((defaults and 64) != 0) SRC_OVER else blendMode.toInt()
        scope.drawRect(color, Offsets.offset(0.0f, 0.0f), size, 1.0f, Fill.INSTANCE, null, mode)
    }

    /** Fills a circle of [radius] around [center]. */
    @JvmStatic
    fun drawCircle(radius: Float, defaults: Int, color: Long, center: Long, scope: CanvasDrawScope) {
        scope.drawCircle(color, radius, center, 1.0f, Fill.INSTANCE, null, SRC_OVER)
    }
}
