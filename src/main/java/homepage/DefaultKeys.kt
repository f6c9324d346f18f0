package homepage

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The row of the price-info section (R.layout.price_info) that opens the note when tapped. */
class DefaultKeys @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
