/*
 * Draws the Canvas2 calls onto an Android Canvas: each method unpacks its arguments and forwards
 * them to the matching Canvas method, with the paint's target cast to a framework Paint. Offsets,
 * sizes and centres arrive as packed Longs and are split with Size.getWidth for x and
 * Size.getHeight for y. save and restore go straight to the wrapped canvas, so they must be paired
 * as the Android canvas requires.
 */
package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import app.map.search.ContinuousSearchStrategy
import geometry.Size
import graphics.Canvas2
import graphics.ConsentState
import graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asAndroidPath

/**
 * A [Canvas2] that draws into an Android canvas; each paint's target is the framework Paint.
 */
class BitmapCanvas(private val canvas: Canvas) : Canvas2 {

    fun save(): Int = canvas.save()

    fun restore() = canvas.restore()

    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: ContinuousSearchStrategy,
    ) {
        val bitmap: Bitmap = image.asAndroidBitmap()
        // The source rectangle is in whole bitmap pixels, so its values are truncated: an offset
        // of (10.7, 4.2) with size 20 x 8 gives Rect(10, 4, 30, 12), while the destination keeps
        // its floats.
        val srcX = Size.getWidth(srcOffset).toInt()
        val srcY = Size.getHeight(srcOffset).toInt()
        val dstX = Size.getWidth(dstOffset)
        val dstY = Size.getHeight(dstOffset)
        canvas.drawBitmap(
            bitmap,
            Rect(srcX, srcY, srcX + Size.getWidth(srcSize).toInt(), srcY + Size.getHeight(srcSize).toInt()),
            RectF(dstX, dstY, dstX + Size.getWidth(dstSize), dstY + Size.getHeight(dstSize)),
            paint.target as Paint,
        )
    }

    override fun drawPath(path: ConsentState, paint: ContinuousSearchStrategy) {
        // paint.target must be an android.graphics.Paint here and in every other draw call, or the
        // cast throws ClassCastException.
        canvas.drawPath(path.asAndroidPath(), paint.target as Paint)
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
        canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint.target as Paint)
    }

    override fun drawCircle(radius: Float, center: Long, paint: ContinuousSearchStrategy) {
        // The packed centre's width half is the x coordinate and its height half the y coordinate.
        canvas.drawCircle(Size.getWidth(center), Size.getHeight(center), radius, paint.target as Paint)
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: ContinuousSearchStrategy) {
        canvas.drawRect(left, top, right, bottom, paint.target as Paint)
    }
}
