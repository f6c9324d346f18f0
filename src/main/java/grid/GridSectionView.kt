package grid

import android.content.Context
import android.util.AttributeSet
import ad.detail.ui.ExpandableTableCardView

/** A section of the ad detail that shows its items in a grid. */
open class GridSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ExpandableTableCardView(context, attrs, defStyleAttr) {

    /** The space around the grid's items: [horizontal] on the sides, [vertical] above and below. */
    fun setItemSpacing(horizontal: Int, vertical: Int) {
        (binding.tableLayout).setPadding(horizontal, vertical, horizontal, vertical)
    }

    fun bind(data: List<*>) = setItems(data)
}
