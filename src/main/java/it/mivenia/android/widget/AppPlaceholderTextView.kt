/*
 * Shows a text view that, while its text is null or empty, paints a solid rectangle of configured
 * colour and size and uses that size as its minimum width and height. Once text is present the
 * minimums drop to 0 and the remembered min lines are applied again. The sizing is redone on every
 * setText and every layout pass.
 */
package it.mivenia.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView
import it.mivenia.android.R
import app.resources.StyleableIds
import app.utils2.AppUtils
import com.google.android.material.textview.MaterialTextView

class AppPlaceholderTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MaterialTextView(context, attrs, defStyle) {

    private val placeholderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val placeholderBounds = Rect()

    /* Placeholder style */
    private val placeholderColor: Int
    private val placeholderWidth: Int
    private val placeholderHeight: Int

    /**
     * Mirrors the min lines because TextView's setMinHeight replaces a line-based minimum, so the
     * value must be restored after setMinHeight(0).
     */
    private var minLines = 1

    init {
        // Default placeholder color
        val defaultColor = with(AppUtils) { context.getColorStateListRes(R.color.placeholder_background) }
                .defaultColor

        val attributes = context.theme.obtainStyledAttributes(
                attrs,
                StyleableIds.appPlaceholderTextView,
                0, 0)
        // Index 0 is the colour, 1 the height and 2 the width; sizes default to 0, which leaves
        // the minimums alone.
        placeholderColor = attributes.getColor(0, defaultColor)
        placeholderWidth = attributes.getDimensionPixelSize(2, 0)
        placeholderHeight = attributes.getDimensionPixelSize(1, 0)
        attributes.recycle()

        minLines = getMinLines()
        updatePlaceholderSize(text)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        updatePlaceholderSize(text)
    }

    override fun setMinLines(minLines: Int) {
        super.setMinLines(minLines)
        this.minLines = minLines
    }

    fun updatePlaceholderSize(value: CharSequence?) {
        if (value == null || value.isEmpty()) {
            // Avoid to temper TextView when not used.
            if (placeholderWidth != 0) setMinWidth(placeholderWidth)
            if (placeholderHeight != 0) setMinHeight(placeholderHeight)
        } else {
            // Avoid placeholder to convert the TextView sizing when actual value is used.
            setMinWidth(0)
            setMinHeight(0)
            // Keep min-lines settings
            setMinLines(minLines)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val value = text
        if (value == null || value.isEmpty()) {
            // The rectangle sits at the view's top-left corner and ignores padding: a 120 by 16
            // pixel placeholder fills (0, 0, 120, 16) over whatever super drew.
            placeholderBounds.set(0, 0, placeholderWidth, placeholderHeight)
            with(canvas) {
                placeholderPaint.color = placeholderColor
                drawRect(placeholderBounds, placeholderPaint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updatePlaceholderSize(text)
    }

}
