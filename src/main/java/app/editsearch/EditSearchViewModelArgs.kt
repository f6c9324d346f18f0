/*
 * Inputs for EditSearchViewModel: the search seeds the edited state, and a non-null totalResults
 * skips the count request.
 */
package app.editsearch

import it.mivenia.android.search.data.entity.Search
import user.tracking.EntryPoint

data class EditSearchViewModelArgs(
    val search: Search,
    val analytics: HashMap<String, Any>?,
    val deleteSearchMode: EditSearchMode,
    val totalResults: Int?,
    val searchAreaSurface: Long?,
    val entryPoint: EntryPoint?
)
