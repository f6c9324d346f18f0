package app.search

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A data source of the search screens and the dispatcher its work runs on.
 */
open class SearchRepository(val dataSource: Any, val dispatcher: CoroutineDispatcher)
