package savedsearch

import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search

/** How a search is saved for a user: [save] stores it and returns the search as stored. */
interface SaveSearchOptions {

    /** Saves [search] for [user], saved from the screen [source]. */
    fun save(search: Search, user: User, source: String): Search
}
