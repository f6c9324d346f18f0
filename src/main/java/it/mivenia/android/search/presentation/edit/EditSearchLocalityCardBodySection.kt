/*
 * A card body that stacks two public labels vertically, for callers to set their text: a primary
 * label colored with the theme's outline attribute and padded 4 below, and a plain secondary
 * label.
 */
package it.mivenia.android.search.presentation.edit

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.textview.MaterialTextView
import it.mivenia.android.R
import sizes.toSizePx
import app.utils2.AppUtils.getThemeAttrOutline

class EditSearchLocalityCardBodySection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0) {

    /**
     * R.attr.primaryTextViewStyle is the default style attribute, so the theme's style for it
     * applies first and the color and bottom padding set here override it.
     */
    val primaryLabel = MaterialTextView(context, null, R.attr.primaryTextViewStyle).apply {
        setTextColor(context.getThemeAttrOutline())
        setPadding(
            0,
            0,
            0,
            4.toSizePx(),
        )
    }
    val secondaryLabel = MaterialTextView(context, null, android.R.attr.textViewStyle)

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        addView(primaryLabel)
        addView(secondaryLabel)
    }
}
