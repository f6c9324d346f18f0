package table

import android.content.Context
import android.util.AttributeSet
import ad.detail.ui.ExpandableTableCardView

/** A section of the ad detail that lists its items as the rows of a table. */
class TableSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ExpandableTableCardView(context, attrs, defStyleAttr) {

    fun bind(data: List<*>) = setItems(data)
}
