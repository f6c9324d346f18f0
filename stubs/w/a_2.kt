// Stands in for CardView's rounded-rectangle background (androidx.cardview, not public) under the
// name that the minified code gave it: a rectangle of corner radius [a], whose shadow room [e]
// can be inset for the padding ([f]) and for the corners ([g]).
package w

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class a_2(@JvmField var a: Float, color: Int) : Drawable() {

    /** The room left around the rectangle for the card's shadow. */
    @JvmField
    var e: Float = 0f

    /** Whether the shadow room is kept inside the bounds as padding. */
    @JvmField
    var f: Boolean = false

    /** Whether the corners' room is kept inside the bounds too. */
    @JvmField
    var g: Boolean = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply { this.color = color }
    private val rect = RectF()

    /** Lays the rectangle out in [bounds], or in the drawable's own bounds when null. */
    fun b(bounds: Rect?) {
        val area = bounds ?: getBounds()
        rect.set(area.left.toFloat(), area.top.toFloat(), area.right.toFloat(), area.bottom.toFloat())
        if (f) {
            val horizontal = b_2.a(e, a, g)
            val vertical = b_2.b(e, a, g)
            rect.inset(horizontal, vertical)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        b(bounds)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(rect, a, a, paint)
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
