package app.search.state

import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search

/** Turns searches into their filters and back. */
object CheckboxGroupViewModelState {

    /** The filters of [search], keyed by their names; none when the search has no filters. */
    @JvmStatic
    fun toFilters(search: Search): Map<String, Any?> =
        search.filters?.entries?.associate { (key, value) -> key.toString() to value }.orEmpty()

    /** A new search of [filters] named [name] for [user]; see [search.CheckboxGroupViewModelState]. */
    @JvmStatic
    fun fromFilters(filters: Map<*, *>?, name: String?, user: User): Search? =
        search.CheckboxGroupViewModelState.createSearch(filters, name, user)
}
