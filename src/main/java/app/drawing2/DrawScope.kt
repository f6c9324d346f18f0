package app.drawing2

import app.graphics.ColorFilterWrapper as ColorFilter
import app.tracking.TrackingDelegate
import app.geometry.Offsets
import graphics.ConsentState
import graphics.ExpandableGroup
import graphics.ImageBitmap
import unit.LayoutDirection

/**
 * What a draw scope draws with and into: its density, layout direction and size, and the draw
 * calls that paint shapes, paths and images on its canvas ([CanvasDrawScope] is the one the app
 * creates). Colors, offsets and sizes are packed into Longs.
 */
interface DrawScope {

    fun getDensity(): Float

    fun getFontScale(): Float

    fun getLayoutDirection(): LayoutDirection

    fun getDrawContext(): TrackingDelegate

    /** The size of the area drawn into. */
    fun getSize(): Long

    fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int,
    )

    fun drawPath(
        path: ConsentState,
        style: ExpandableGroup,
        alpha: Float,
        paintStyle: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
    )

    fun drawRoundRect(
        color: Long,
        cornerX: Float,
        cornerY: Float,
        offset: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
    )

    fun drawCircle(
        color: Long,
        radius: Float,
        center: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
    )

    fun drawRect(
        color: Long,
        offset: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
    )

    companion object {

        private const val SRC_OVER = 3

        /**
         * Fills a rectangle of [size] at the origin of [scope] with full alpha and no color
         * filter. Without bit 64 in [defaults], [blendMode] is the blend mode (0 clears); with it
         * the rectangle is drawn source-over.
         */
        @JvmStatic
        fun drawRect(blendMode: Float, defaults: Int, color: Long, size: Long, scope: DrawScope) {
            val mode = if ((defaults and 64) != 0) SRC_OVER else blendMode.toInt()
            scope.drawRect(color, Offsets.offset(0.0f, 0.0f), size, 1.0f, Fill.INSTANCE, null, mode)
        }
    }
}
