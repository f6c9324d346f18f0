/*
 * Draws a rounded-rectangle bubble with an optional triangular arrow on its top or bottom edge,
 * stroked and optionally filled. buildPath builds the outline into one shared Path whenever the
 * bounds change, and draw only replays that path, mirrored horizontally when asked. The path is
 * rebuilt only in onBoundsChange, so a later change to arrowPosition, arrowCenterX or showArrow is
 * drawn only after the next bounds change. onStateChange copies colors from the state lists into
 * the paints and invalidates only when a color actually changed.
 */
package ui.widget

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

class BubbleArrowDrawable(
        private val arrowHeight: Int,
        private val arrowWidth: Int,
        @ColorInt initialStrokeColor: Int,
        @ColorInt private val fillColor: Int? = null,
        @ColorInt private val strokeColor: Int? = null,
        private val fillColorStateList: ColorStateList? = null,
        private val strokeColorStateList: ColorStateList? = null,
        private val strokeWidth: Int,
        private val cornerRadius: Int,
        private val mirrored: Boolean,
        private var showArrow: Boolean = true) : Drawable() {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var arrowPosition: ArrowPosition = ArrowPosition.BOTTOM
    /**
     * -1 means no explicit center: buildPath then puts the arrow tip at half of bounds.right, e.g.
     * 100 for bounds spanning 0 to 200.
     */
    var arrowCenterX = -1
    private val path: Path = Path()
    private val matrix = Matrix()

    init {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth.toFloat()
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.let { it.color = initialStrokeColor }

        fillPaint.style = Paint.Style.FILL
        fillPaint.strokeJoin = Paint.Join.ROUND
        if (fillColor != null) {
            fillPaint.let { it.color = fillColor }
        }
    }

    private fun buildPath() {
        var centerX = arrowCenterX
        if (centerX == -1) {
            centerX = bounds.right / 2
        }

        path.reset()
        val corners = RectF()
        val diameter = cornerRadius * 2
        // Insets by half the stroke width because the stroke is centered on the path, which keeps
        // it inside the bounds; e.g. strokeWidth 4 shrinks each side by 2px.
        val rect = RectF(bounds).let { it.inset(strokeWidth / 2f, strokeWidth / 2f); it }
        // Reserves arrowHeight on the arrow's side so the tip, reaching back to the inset edge,
        // stays in bounds; any position other than TOP reserves the bottom, even with showArrow
        // false.
        if (arrowPosition == ArrowPosition.TOP) {
            rect.top += arrowHeight
        } else {
            rect.bottom -= arrowHeight
        }

        // The outline runs clockwise from the left edge: top-left arc, top edge, top-right arc,
        // right edge, bottom-right arc, bottom edge, bottom-left arc, then close.
        path.moveTo(rect.left, rect.top + cornerRadius)
        // corners is reused as the square of side 2*cornerRadius at each corner, and arcTo joins
        // the arc to the current point with a straight line.
        corners[rect.left, rect.top, rect.left + diameter] = rect.top + diameter
        path.arcTo(corners, 180f, 90f)

        if (showArrow && arrowPosition == ArrowPosition.TOP) {
            // The top arrow goes left base, tip above rect.top, right base, matching the
            // left-to-right travel along the top edge.
            path.lineTo(centerX.toFloat() - arrowWidth / 2f, rect.top)
            path.lineTo(centerX.toFloat(), rect.top.toFloat() - arrowHeight)
            path.lineTo(centerX.toFloat() + arrowWidth / 2f, rect.top.toFloat())
        }
        path.lineTo(rect.right - cornerRadius, rect.top)

        corners[rect.right - diameter, rect.top, rect.right] = rect.top + diameter
        path.arcTo(corners, 270f, 90f)

        path.lineTo(rect.right, rect.bottom - cornerRadius)

        corners[rect.right - diameter, rect.bottom - diameter, rect.right] = rect.bottom
        path.arcTo(corners, 0f, 90f)

        if (showArrow && arrowPosition == ArrowPosition.BOTTOM) {
            // Along the bottom the path travels right to left, so the arrow starts at the right
            // base and points downward.
            path.lineTo(centerX.toFloat() + arrowWidth / 2f, rect.bottom)
            path.lineTo(centerX.toFloat(), rect.bottom.toFloat() + arrowHeight)
            path.lineTo(centerX.toFloat() - arrowWidth / 2f, rect.bottom.toFloat())
        }
        path.lineTo(rect.left + cornerRadius, rect.bottom)

        corners[rect.left, rect.bottom - diameter, rect.left + diameter] = rect.bottom
        path.arcTo(corners, 90f, 90f)
        path.close()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        buildPath()
    }

    override fun draw(canvas: Canvas) {
        // save and restoreToCount keep the mirror transform local to this call, leaving the canvas
        // as it was received.
        val saveCount = canvas.save()
        if (mirrored) {
            matrix.reset()
            // Flips x about width/2, so an arrowCenterX near the left edge is drawn near the
            // right.
            matrix.preScale(-1f, 1f, bounds.width() / 2f, bounds.height() / 2f)
            canvas.concat(matrix)
        }

        // The stroke goes first and the fill over it, so the fill covers the inner half of the
        // stroke; the fill pass depends only on fillColor being non-null.
        canvas.drawPath(path, strokePaint)
        if(fillColor != null) {
            canvas.drawPath(path, fillPaint)
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * Alpha and color filter are applied to the stroke paint alone.
     */
    override fun setAlpha(alpha: Int) {
        strokePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun isStateful(): Boolean = true

    override fun onStateChange(state: IntArray): Boolean {
        var invalidate = false

        fillPaint.let { paint ->
            fillColorStateList?.run {
                // getState() holds the state already stored by setState; when no entry matches it,
                // the list's defaultColor is used.
                val fillColor = getColorForState(getState(), defaultColor)
                if (paint.color != fillColor) {
                    paint.color = fillColor
                    invalidate = true
                }
            }
        }

        strokePaint.let { paint ->
            strokeColorStateList?.run {
                val strokeColor = getColorForState(getState(), defaultColor)
                if (paint.color != strokeColor) {
                    paint.color = strokeColor
                    invalidate = true
                }
            }
        }

        // Returning true tells setState the appearance changed, and invalidateSelf asks the
        // callback to redraw.
        if (invalidate) {
            invalidateSelf()
            return true
        }
        return false
    }
}
