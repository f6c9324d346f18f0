/*
 * Holds bubble sizes and colors read from the BubbleSeekBar styled attributes. Its defaults are
 * zero sizes, zero colors and a shown arrow. readAttributes overwrites the fields from XML, the
 * theme and defStyleAttr. When only one of width or height is given, it derives the other from a
 * fixed aspect ratio. The TypedArray is recycled once all values are read.
 */
package ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import app.resources.StyleableIds

open class BubbleStyleAttributes {

    var arrowHeight: Int = 0
    var arrowWidth: Int = 0
    var width: Int = 0
    var height: Int = 0
    var showArrow: Boolean = true

    // default bubble color:
    var fillColor: Int = 0
    var strokeColor: Int = 0
    var textColor: Int = 0

    // state-dependent style
    var fillColorStateList: ColorStateList? = null
    var strokeColorStateList: ColorStateList? = null

    open fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Arrow sizes fall back to the current field values when unset; the other attributes fall
        // back to fixed defaults.
        val a = context.obtainStyledAttributes(attrs, StyleableIds.BubbleSeekBar, defStyleAttr, 0)
        arrowWidth = a.getDimensionPixelSize(5, arrowWidth)
        arrowHeight = a.getDimensionPixelSize(9, arrowHeight)
        val isSetWidth = a.hasValue(2)
        val isSetHeight = a.hasValue(0)
        when {
            isSetWidth && isSetHeight -> {
                width = a.getDimensionPixelSize(2, 0)
                height = a.getDimensionPixelSize(0, 0)
            }
            // Width only: height is width / 1.71, truncated, e.g. width 100 gives height 58.
            isSetWidth -> {
                width = a.getDimensionPixelSize(2, 0)
                height = (width / ASPECT_RATIO).toInt()
            }
            else -> {
                // Height alone or neither set: a missing height becomes 0 and width follows it,
                // while height 50 gives width 85.
                height = a.getDimensionPixelSize(0, 0)
                width = (height * ASPECT_RATIO).toInt()
            }
        }
        showArrow = a.getBoolean(1, true)
        fillColor = a.getColor(4, 0)
        strokeColor = a.getColor(3, 0)
        textColor = a.getColor(7, 0)
        fillColorStateList = a.getColorStateList(6)
        strokeColorStateList = a.getColorStateList(8)
        a.recycle()
    }

    companion object {
        private const val ASPECT_RATIO = 1.71f
    }
}
