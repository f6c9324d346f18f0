/*
 * Bundles the values read from the fragment arguments for SaveSearchViewModel; only the search and
 * the activation source are non-null.
 */
package app.savesearch

import user.tracking.EntryPoint
import app.search.tabs.ActivationSource
import it.mivenia.android.search.data.entity.Search
import java.util.HashMap

data class SaveSearchViewModelArgs(
    val search: Search,
    val analytics: HashMap<*, *>?,
    val searchAreaSurface: Long?,
    val totalResults: Int?,
    val entryPoint: EntryPoint?,
    val showSaveDialogTrigger: ActivationSource
)
