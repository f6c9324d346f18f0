package intents

import android.content.Context
import android.content.Intent
import app.editsearch.EditSearchMode
import app.utils.CommonUtils
import it.mivenia.android.search.data.entity.Search
import java.io.Serializable
import user.tracking.EntryPoint

/** The intent opening the editor of [searchToEdit]; see [CommonUtils.createEditSearchIntent]. */
fun createEditSearchIntent(
    context: Context,
    searchToEdit: Search,
    serializable: Serializable?,
    totalResults: Int?,
    areaSurface: Long?,
    fromSavedSearches: Boolean,
    deleteSearchMode: EditSearchMode,
    entryPoint: EntryPoint?,
): Intent = CommonUtils.createEditSearchIntent(
    context, searchToEdit, serializable, totalResults, areaSurface, fromSavedSearches, deleteSearchMode, entryPoint,
)
