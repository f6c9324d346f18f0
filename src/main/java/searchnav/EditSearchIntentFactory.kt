package searchnav

import android.content.Context
import android.content.Intent
import app.editsearch.EditSearchMode
import app.utils.CommonUtils
import it.mivenia.android.search.data.entity.Search
import java.io.Serializable
import user.tracking.EntryPoint

/** Intents of the search editor. */
object EditSearchIntentFactory {

    /** The editor of [search]; see [CommonUtils.createEditSearchIntent]. */
    @JvmStatic
    fun createIntent(
        context: Context,
        search: Search,
        analyticsArgs: Serializable?,
        totalResults: Int?,
        areaSurface: Long?,
        fromSavedSearches: Boolean,
        deleteSearchMode: EditSearchMode,
        entryPoint: EntryPoint?,
    ): Intent = CommonUtils.createEditSearchIntent(
        context, search, analyticsArgs, totalResults, areaSurface, fromSavedSearches, deleteSearchMode, entryPoint,
    )
}
