package app.search

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.SearchRowBinding

/**
 * A row of the searches list: the search_list_row layout inflated into this view, and its binding.
 */
class SearchItemView(context: Context) : LinearLayout(context) {

    val binding: SearchRowBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.search_list_row, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The row's holder tells a click on the whole row by this id.
        id = R.id.search_row_item
        binding = SearchRowBinding.bind(this)
    }
}
