/*
 * A card body that holds a single OverFlowLayout, inflated from a layout resource and made public
 * so callers can fill it. The layout gets a generated id and is added as this ConstraintLayout's
 * only child in init.
 */
package it.mivenia.android.search.presentation.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import it.mivenia.android.R
import it.mivenia.android.widget.OverFlowLayout

class EditSearchFilterCardBodySection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflated with attachToRoot false, so the layout params from the XML are built for this
     * ConstraintLayout without attaching the view; the addView call in init attaches it.
     */
    val overFlowLayout: OverFlowLayout =
        LayoutInflater
            .from(context)
            .inflate(R.layout.c_overflowlayout, this, false) as OverFlowLayout

    init {
        layoutParams = ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // The chips' ConstraintSet clones every child of this layout, which needs each to have an id.
        overFlowLayout.id = generateViewId()
        addView(overFlowLayout)
    }
}
