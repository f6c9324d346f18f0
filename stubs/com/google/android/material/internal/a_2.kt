// Stands for Material's TextDrawableHelper under the minified name that the code uses: the paint of
// a drawable's text, whose typeface [o] sets, and [i] marks the text's width as stale.
package com.google.android.material.internal

import android.graphics.Typeface
import android.text.TextPaint

class a_2 {

    @JvmField
    val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)

    /** Whether the text's width must be measured again. */
    @JvmField
    var textWidthDirty = true

    /** Sets [typeface] on the paint; true when it changed. */
    fun o(typeface: Typeface): Boolean {
        if (textPaint.typeface == typeface) return false
        textPaint.typeface = typeface
        return true
    }

    /** Marks the text's width as stale ([dirty]) or measured. */
    fun i(dirty: Boolean) {
        textWidthDirty = dirty
    }
}
