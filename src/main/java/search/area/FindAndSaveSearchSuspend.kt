/*
 * Finds the stored copy of a search and saves it under a new name. Lookups fall back in turn: by
 * id, then by status and stored filters hash, then by a hash recomputed from trimmed filters. If
 * every lookup fails, the error is logged and the in-memory search is used instead. The caller's
 * notification flags are copied onto whichever search is kept before the rename is saved.
 */
package search.area

import analytics.client.await
import app.callback.SearchLookup
import app.http.body.Observables
import app.logging.AppLogger
import app.map.search2.WorkHelper
import app.search.serialization.SearchRepository
import app.search.state.QueryStringBuilder
import app.result.DomainResults
import com.google.gson.Gson
import it.mivenia.android.ContextualException
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search

suspend fun findAndSaveSearch(repository: WorkHelper, search: Search, label: String): DomainResult {
    val searchRepository = repository.primary as SearchRepository

    // Find the search by id
    var remoteResult: DomainResult = searchRepository.fetchSearch(search._id!!)

    // Not found by id: look it up by status and filters hash code
    if (DomainResults.getErrorOrNull(remoteResult) != null) {
        // Status and stored hash are force-unwrapped, so a null in either throws instead of
        // falling through.
        remoteResult = Observables.create(SearchLookup(search.status!!, searchRepository, search.filters_hash_code!!)).toObservable().await()
    }

    if (DomainResults.getErrorOrNull(remoteResult) != null) {
        // Works on a copy, so the caller's search filters stay unchanged.
        val filtersCopy = search.filters!!.toMutableMap()

        // Drop the loaded flag from the filters
        filtersCopy.remove("search_loaded")

        // Drop the place list from the locality before computing the hash code again
        val micro = (repository.secondary as Gson).fromJson(filtersCopy["luogo"].toString(), MutableMap::class.java).toMutableMap().also {
            // The locality entry is parsed from its string form as a JSON map, and its list key is
            // removed.
            it.remove("list")
        }
        filtersCopy["luogo"] = (repository.secondary as Gson).toJson(micro)
        // The rebuilt query string itself serves as the hash for the second lookup.
        val filtersHashCode = QueryStringBuilder.build(
            filtersCopy,
            submitFilters = null,
            gson = ServiceLocator.gson()
        )

        // Look it up again with the recomputed hash code
        remoteResult = Observables.create(SearchLookup(search.status!!, searchRepository, filtersHashCode)).toObservable().await()
    }

    DomainResults.getErrorOrNull(remoteResult)?.also {
        AppLogger.logException(
            "FindAndSaveSearchUseCase",
            ContextualException(
                message = "Unable to find the search on the database, use the one in memory",
                details = listOf(
                    "Search id ${search._id}",
                    "Search status ${search.status}",
                    "Search hash code: ${search.filters_hash_code}"
                ),
                cause = it
            )
        )
        // From here on a missing remote search is treated as success with the in-memory object.
        remoteResult = SuccessResult(search)
    }

    return when (remoteResult) {
        is SuccessResult -> {
            // Copy the notification settings into the found search
            (remoteResult.data as Search).also {
                // The caller's notification choices overwrite those of the found search.
                it.isEmailEnabled = search.isEmailEnabled
                it.isPushEnabled = search.isPushEnabled
                it.isImmediatePushEnabled = search.isImmediatePushEnabled
                it.isDailyPushEnabled = search.isDailyPushEnabled
                it.isActiveSearchEnabled = search.isActiveSearchEnabled
            }.let {
                // Save mode is fixed at 1, and the awaited rename result is what this function
                // returns.
                searchRepository.renameSearch(it, newName = label, saveMode = 1).await()
            }
        }
        is ErrorResult -> ErrorResult(remoteResult.exception)
    }
}
