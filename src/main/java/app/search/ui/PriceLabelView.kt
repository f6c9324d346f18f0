package app.search.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The price row of a filter section: its label, values and button. */
class PriceLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
