package results

import it.mivenia.android.search.data.entity.Search

/** How saving a search ended. */
sealed interface SaveResult

/** The search was saved. */
data class SaveCompleted(val search: Search) : SaveResult

/** Saving was given up, the search left as it was. */
data class SaveAborted(val search: Search) : SaveResult
