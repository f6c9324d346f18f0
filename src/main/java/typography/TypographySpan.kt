package typography

import android.content.Context
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Styles a span of text with a [textAppearance]: its font and size, and its color when
 * [withColor].
 */
class TypographySpan(
    private val context: Context,
    private val textAppearance: TextAppearance,
    private val withColor: Boolean,
) : MetricAffectingSpan() {

    override fun updateMeasureState(textPaint: TextPaint) {
        val appearance = textAppearance.appearance
        appearance.updateTextPaintMeasureState(context, textPaint, appearance.getFont(context))
    }

    override fun updateDrawState(textPaint: TextPaint) {
        updateMeasureState(textPaint)
        val color = textAppearance.appearance.textColor
        if (withColor && color != null) {
            textPaint.color = color.getColorForState(textPaint.drawableState, color.defaultColor)
        }
    }
}
