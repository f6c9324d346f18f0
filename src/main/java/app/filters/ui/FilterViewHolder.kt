package app.filters.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.StatefulItem

/**
 * Holds one row view of [FiltersAdapter2] together with the adapter whose callbacks it reports to.
 */
class FilterViewHolder(val adapter: FiltersAdapter2, val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Binding shared by every row type. The item's enabled flag carries the row's hidden
         * state from the server, so a true value hides the row.
         */
        @JvmStatic
        fun bindCommon(view: View, item: StatefulItem) {
            view.visibility = if (item.enabled == true) View.GONE else View.VISIBLE
        }
    }
}
