/*
 * Draws the tooltip's backdrop: black at alpha 102 of 255 over the whole bounds, then, if a cutout
 * is given, a full-alpha DST_OUT rectangle that erases the scrim there.
 */
package app.ui.tooltip

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable

@Suppress("UNUSED_PARAMETER")
class TooltipScrimDrawable(
    private val cutoutBounds: RectF?
) : Drawable() {

    private val scrimPaint = Paint().apply {
        isAntiAlias = true
        color = Color.BLACK
        alpha = 102
    }

    private val clearPaint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        color = Color.BLACK
        alpha = 255
    }

    override fun draw(canvas: Canvas) {
        val bounds = getBounds()
        // Nothing is drawn for empty bounds or a hidden drawable.
        if (bounds.isEmpty || alpha == 0 || !isVisible) return

        canvas.drawRect(bounds, scrimPaint)

        cutoutBounds?.let { anchor ->
            canvas.drawRect(anchor, clearPaint)
        }
    }

    /**
     * Alpha and colour filter requests are ignored, so the two paints alone fix the look.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
