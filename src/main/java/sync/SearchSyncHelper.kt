package sync

import app.search.serialization.SearchRepository

/**
 * Keeps the user's saved searches and their alerts in step with the server, through [repository].
 */
class SearchSyncHelper(val repository: SearchRepository)
