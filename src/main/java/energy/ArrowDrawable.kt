/*
 * Fills a rectangle whose one short side is cut into a triangular tip, for use as a view
 * background. The path is rebuilt from the current bounds on each draw, and alpha and color filter
 * act on the single paint.
 */
package energy

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

class ArrowDrawable(
    private val arrowWidth: Int,
    @ColorInt color: Int,
    private val pointsRight: Boolean,
) : Drawable() {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = color
    }
    private val path = Path()

    override fun draw(canvas: Canvas) {
        path.reset()
        val rect = RectF(bounds)
        val rectStart = if (pointsRight) rect.right else rect.left
        val rectEnd = if (pointsRight) rect.left else rect.right
        // Flipping the sign lets one set of lineTo calls serve both sides. For bounds 0..100 by
        // 0..40, width 10 and pointsRight true, the points are (100,0), (10,0), (0,20), (10,40),
        // (100,40), with the tip on the left edge; false puts the tip at x=100.
        val arrowWidth = if (pointsRight) arrowWidth else -arrowWidth
        path.moveTo(rectStart, rect.top)
        path.lineTo(rectEnd + arrowWidth, rect.top)
        path.lineTo(rectEnd, rect.bottom / 2)
        path.lineTo(rectEnd + arrowWidth, rect.bottom)
        path.lineTo(rectStart, rect.bottom)
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
