/*
 * Builds an ActiveSearchRowLayout for one RowSearch, using firstStyle at position 0 and
 * secondStyle at every other position, then has SearchUiUtils bind the search into the row at the
 * given width.
 */
package app.locality.search

import android.content.Context
import app.homepage.ErrorTypeState
import app.rx.SearchUiUtils
import app.search.ActiveSearchRowLayout
import app.search.style.Padding
import it.mivenia.android.search.domain.model.RowSearch

class RowViewFactory(
    private val firstStyle: Padding,
    private val secondStyle: Padding,
    private val context: Context,
    private val width: Int,
) : ErrorTypeState {

    override fun createRowView(position: Int, item: Any?): ActiveSearchRowLayout {
        // item must be a RowSearch or the cast throws.
        return with(item as RowSearch) {
            val style = if (position == 0) firstStyle else secondStyle
            val row = ActiveSearchRowLayout(context = context, style = style)
            SearchUiUtils.bindSearchView(this, row, 0, 0, width)

            row
        }
    }
}
