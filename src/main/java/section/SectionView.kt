package section

import android.content.Context
import android.util.AttributeSet
import ad.detail.ui.ExpandableTableCardView

/**
 * A section of the ad detail that lists rows in a card: the units of a project, the documents of
 * an auction, the properties of a coworking space. Its adapter makes the rows of [bind]'s items.
 */
class SectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ExpandableTableCardView(context, attrs, defStyleAttr) {

    /** Shows [data], one row each. */
    fun bind(data: List<*>) = setItems(data)
}
