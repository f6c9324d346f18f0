package features

import ad.detail.row.OnSubPropertyClickedListener
import android.view.View
import android.view.ViewGroup
import app.search.ui.ListBaseAdapter
import it.mivenia.android.ad.detail.feature.presentation.AdDetailRowItem
import it.mivenia.android.ad.domain.model.Ad

/**
 * The rows of a table of properties (the lots of an auction, the portions of a coworking space):
 * each property's title and price; a click on a row opens the property through [onItemClick].
 * [rowStyle] is the style of the table the rows are made for.
 */
class FeatureTableAdapter(@JvmField val rowStyle: Int) : ListBaseAdapter() {

    @JvmField
    var onItemClick: OnSubPropertyClickedListener? = null

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val property = items[position] as Ad
        return AdDetailRowItem(parent.context).apply {
            bindDetails(property.shortTitle ?: property.fallbackTitle, null, property.priceLabel)
            setOnClickListener { onItemClick?.onSubPropertyClicked(property) }
        }
    }
}
