/*
 * Seek bar that draws a marker at each interior step of its range, using one drawable for steps at
 * or below the current progress and another for the rest. Both drawables are loaded and tinted
 * once in init from styled attributes. onDraw adds the markers on top of the normal seek bar only
 * when both drawables exist and the range has more than one step, spacing them evenly across the
 * padded width along the vertical center.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import androidx.appcompat.widget.AppCompatSeekBar
import app.resources.StyleableIds
import app.utils2.AppUtils

class DiscreteSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs, 2130969099) {

    private var filledDrawable: Drawable? = null
    private var emptyDrawable: Drawable? = null

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            StyleableIds.DiscreteSeekBar,
            2130969099,
            0
        )
        // Markers exist only if attribute 0 is set; otherwise both drawables stay null and onDraw
        // draws only the plain seek bar.
        if (array.hasValue(0)) {
            filledDrawable = AppUtils.getDrawableOrNull(
                context, array.getResourceId(0, 0)
            )
            tintComponentDrawable(filledDrawable, with(AppUtils) { context.getThemeAttrSurface() })
            emptyDrawable = AppUtils.getDrawableOrNull(
                context, array.getResourceId(0, 0)
            )
            tintComponentDrawable(emptyDrawable, with(AppUtils) { context.getThemeAttrSurface() })
        }
        array.recycle()
    }

    private fun tintComponentDrawable(drawable: Drawable?, color: Int) {
        if (drawable != null) {
            // mutate() keeps the tint from changing drawable state shared with other users of the
            // same resource.
            drawable.mutate()
            DrawableCompat.setTint(drawable, color)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (filledDrawable != null && emptyDrawable != null) {
            // getMin only exists from API 26, so older devices treat the minimum as 0.
            val min = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) this.min else 0
            val ticks = max - min
            // Example: min 0 and max 4 give ticks 4 and dx = availableWidth / 4; markers go at i =
            // 1, 2 and 3, and with progress 2 the first two are filled and the third is empty. A
            // range of 0 or 1 step draws nothing extra.
            if (ticks > 1) {
                val filled = filledDrawable!!
                // Half of the intrinsic size, or 1 when the drawable has no intrinsic size
                val width = filled.intrinsicWidth.takeIf { it >= 0 }?.div(2) ?: 1
                val height = filled.intrinsicHeight.takeIf { it >= 0 }?.div(2) ?: 1
                // Bounds are centered on the origin, so each draw lands centered on the current
                // translated point.
                filled.setBounds(-width, -height, width, height)
                val empty = emptyDrawable!!
                val emptyWidth = empty.intrinsicWidth.takeIf { it >= 0 }?.div(2) ?: 1
                val emptyHeight = empty.intrinsicHeight.takeIf { it >= 0 }?.div(2) ?: 1
                empty.setBounds(-emptyWidth, -emptyHeight, emptyWidth, emptyHeight)
                val availableWidth = this.width - paddingLeft - paddingRight
                val dx = availableWidth.toFloat() / ticks
                val saveCount = canvas.save()
                // The origin moves to the left edge of the content area at half the view height,
                // and the loop then advances by dx per step.
                canvas.translate(paddingLeft.toFloat(), (this.height / 2).toFloat())
                for (i in 0 until ticks) {
                    // i = 0 is the start of the track and gets no marker; the end gets none
                    // either, because the loop stops before ticks.
                    if (i > 0) {
                        if (i <= progress) {
                            filled.draw(canvas)
                        } else {
                            empty.draw(canvas)
                        }
                    }
                    canvas.translate(dx, 0F)
                }
                // Restores the canvas so the translations do not carry over into later drawing.
                canvas.restoreToCount(saveCount)
            }
        }
    }
}
