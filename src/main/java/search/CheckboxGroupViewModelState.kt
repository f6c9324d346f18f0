package search

import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import java.util.Date

object CheckboxGroupViewModelState {

    /**
     * A new search of [filters], named [name], owned by [user]: created and viewed now and
     * marked as changed on the device. Without filters there is no search.
     */
    @JvmStatic
    fun createSearch(filters: Map<*, *>?, name: String?, user: User): Search? {
        if (filters == null) {
            return null
        }
        val now = Date()
        return Search().apply {
            this.filters = filters
            this.name = name
            user_id = user.getId()
            creation_timestamp = now
            lastview_timestamp = now
            has_local_changes = true
        }
    }
}
