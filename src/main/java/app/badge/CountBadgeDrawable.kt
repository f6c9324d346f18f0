/*
 * Draws a count badge: a circle in the given color with white text showing currentCount, capped as
 * "99+". On each bounds change the drawable measures that text, adds padding and resets its own
 * bounds to that box at the origin, and draw centers both circle and text on the box.
 */
package app.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import app.sorting.AnimationUtils2

class CountBadgeDrawable(context: Context, color: Int) : Drawable() {
    /**
     * Read by formatCount during draw and bounds changes; assigning it neither redraws nor resizes
     * the badge.
     */
    var currentCount = 0
    private val maxCount = 99
    private val textPaint: TextPaint
    private val circlePaint: Paint

    private val padding = AnimationUtils2.dpToPx(8,context)

    private val textBounds = Rect()

    /**
     * For example, 7 gives "7" and 150 gives "99+".
     */
    private fun formatCount(): String {
        return if (currentCount > maxCount) "$maxCount+" else currentCount.toString()
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.isEmpty || !isVisible) return

        val width = bounds.width()
        val height = bounds.height()
        // Half the shorter side, so 40x30 bounds give a radius of 15.
        val radius = (if (width > height) height else width) / 2f

        // Centered on the measured text box (the field), not on the current bounds.
        canvas.drawCircle(textBounds.centerX().toFloat(), textBounds.centerY().toFloat(), radius, circlePaint)

        val text = formatCount()
        // This local Rect shadows the field and is used only to measure the text height.
        val textBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textBounds)

        val x = this.textBounds.centerX().toFloat()
        // drawText takes y as the baseline, so half the text height is added to center it
        // vertically; Align.CENTER makes x the horizontal center.
        val y = this.textBounds.centerY().toFloat() + textBounds.height() / 2

        canvas.drawText(formatCount(), x, y, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        // Only the circle takes the alpha; the text paint stays opaque.
        circlePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        val text = formatCount()
        val textBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textBounds)

        val verticalPadding = padding * 2

        // Padding is added on both sides, so 20x14 px text with 16 px padding gives a 52x46 box.
        val textWidth = textBounds.width() + padding * 2
        val textHeight = textBounds.height() + verticalPadding

        this.textBounds.set(
            0, 0,
            textWidth,
            textHeight
        )

        // Drawable.setBounds calls onBoundsChange again only when the rect differs, so the second
        // pass sees equal bounds and stops.
        setBounds(this.textBounds)
    }

    /**
     * Runs after the property initializers above, so padding is already set; the text is 12dp,
     * white and centered.
     */
    init {
        textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textAlign = Paint.Align.CENTER
            textSize = AnimationUtils2.dpToPx(12,context).toFloat()
        }
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
        }
    }
}
