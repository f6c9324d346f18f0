/*
 * Builds a new row view for each list position and never reuses convertView. The viewType fixed at
 * construction decides how the item is read. Generic rows bind a DetailRow's label, icon and
 * value. Any other type binds a SearchParams title and subtitle, then styles the layoutView text
 * through BaseTextAdapter.applyTextStyle using the item's endValue. A null item gives an empty
 * View, and the row at the last position has its bottom padding removed.
 */
package ad.detail.row

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updatePadding
import app.search.ui.SearchParams
import ad.detail.ui.DetailRow
import it.mivenia.android.ad.detail.feature.presentation.AdDetailRowItem

class DetailRowAdapter(
    @JvmField val viewType: Int
) : BaseTextAdapter() {

    internal companion object {
        const val VIEW_TYPE_GENERIC = 0
        const val VIEW_TYPE_FEATURE = 1
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return when (viewType) {
            VIEW_TYPE_GENERIC -> {
                (items[position] as DetailRow?)?.let { vo ->
                    val isLast = position == items.size - 1

                    AdDetailRowItem(parent.context).apply {
                        bindDetails(vo.label, vo.icon, vo.value)
                        if (isLast) {
                            updatePadding(bottom = 0)
                        }
                    }
                } ?: View(parent.context)
            }
            else -> {
                (items[position] as SearchParams?)?.let { vo ->
                    val isLast = position == items.size - 1

                    AdDetailRowItem(parent.context).apply {
                        bindDetails(vo.title, null, vo.subtitle)
                        // A null endValue leaves the text's font and color as they are, and each
                        // zero field inside it is skipped on its own.
                        BaseTextAdapter.applyTextStyle(binding.layoutView as TextView, vo.endValue)
                        if (isLast) {
                            updatePadding(bottom = 0)
                        }
                    }
                } ?: View(parent.context)
            }
        }
    }
}
