package app.searchfactory

import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import java.util.Date

/** Makes new searches. */
object SearchFactory {

    /**
     * A new search with the filters [params], called [name] (null until the user names it) and
     * owned by [user], if any; null when there are no filters to search with.
     */
    @JvmStatic
    fun create(params: Map<String, Any?>, name: String?, user: User?): Search? {
        if (params.isEmpty()) return null
        val now = Date()
        return Search().apply {
            filters = LinkedHashMap(params)
            this.name = name
            user_id = user?.getId()
            creation_timestamp = now
            lastview_timestamp = now
        }
    }
}
