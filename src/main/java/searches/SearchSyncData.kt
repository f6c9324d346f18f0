package searches

/**
 * The fields of a saved search that the sync with the server keeps: its server id, the version
 * the server gave it, when it was last changed there (unix seconds) and whether it has changes
 * not yet sent. [it.mivenia.android.search.data.entity.Search.syncData] reads them from a search.
 */
data class SearchSyncData(
    val remoteId: String?,
    val version: String?,
    val lastModification: Int?,
    val hasLocalChanges: Boolean?,
)
