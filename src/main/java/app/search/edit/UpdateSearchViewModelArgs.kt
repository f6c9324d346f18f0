/*
 * Inputs for updating a saved search: the stored and edited versions, optional totals, area
 * surface, analytics and what triggered the save dialog.
 */
package app.search.edit

import app.search.tabs.ActivationSource
import it.mivenia.android.search.data.entity.Search

data class UpdateSearchViewModelArgs(
    val savedSearch: Search,
    val newSearch: Search,
    val totalResults: Int?,
    val searchAreaSurface: Long?,
    val analytics: HashMap<*, *>? = null,
    val showSaveDialogTrigger: ActivationSource
)
