/*
 * Builds a row view for a saved search. The first row gets the primary padding and every later row
 * the secondary one. The search is then bound into the row with the stored padding and line count.
 */
package app.homepage

import android.content.Context
import app.search.ActiveSearchRowLayout
import app.search.style.Padding
import app.rx.SearchUiUtils
import it.mivenia.android.search.domain.model.RowSearch

internal class SearchRowFactory(
    private val primaryStyle: Padding,
    private val secondaryStyle: Padding,
    private val context: Context,
    private val rowPadding: Int,
    private val lineCount: Int
) : ErrorTypeState {

    override fun createRowView(index: Int, entity: Any?): ActiveSearchRowLayout {
        // The entity must be a RowSearch, or the cast throws.
        val rowSearch = entity as RowSearch
        val searchStyle = if (index == 0) primaryStyle else secondaryStyle
        val view = ActiveSearchRowLayout(context, searchStyle)
        SearchUiUtils.bindSearchView(rowSearch, view, rowPadding, 0, lineCount)
        return view
    }
}
