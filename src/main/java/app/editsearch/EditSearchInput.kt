package app.editsearch

import it.mivenia.android.search.data.entity.Search
import java.io.Serializable
import user.tracking.EntryPoint

/**
 * Opens the editor of [search]: [savedSearchId] carries the search's analytics arguments,
 * [searchName] its total of results and [lastUpdate] the surface of its area, when known;
 * [openingPoint] is the screen that opens the editor.
 */
data class EditSearchInput(
    val search: Search,
    val savedSearchId: Serializable?,
    val searchName: Int?,
    val lastUpdate: Long?,
    val openingPoint: EntryPoint?,
)
