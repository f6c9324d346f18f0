package searchfilters

import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search

/**
 * Fills a search from the filters that the web service sent for it.
 */
object SearchFiltersParser {

    /**
     * Gives [search] a copy of [filters] and makes it [user]'s search.
     */
    @JvmStatic
    fun applyFilters(filters: Map<*, *>?, search: Search, user: User) {
        search.filters = filters?.let { LinkedHashMap(it) }
        search.user_id = user.getId()
    }
}
