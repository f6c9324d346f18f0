package statelist

import datasource.DataSource
import filter.FilterItem
import filter.FilterStateHolder

object StateListProvider {

    /** The items of [data] for the filter [state]. */
    @JvmStatic
    fun applyStateList(data: DataSource, state: FilterStateHolder): List<FilterItem> = data.resolve(state)
}
