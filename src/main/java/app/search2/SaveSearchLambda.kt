/*
 * Builds a saved search from an existing one with updated filters. A config from the repository's
 * secondary loader loads the search and applies the filter values, and its state snapshot feeds
 * QueryStringBuilder. The result is named, linked and marked loaded. It is returned only if
 * checkLaunchable passes; otherwise an IllegalStateException is thrown.
 */
package app.search2

import app.map.search2.RemoteConfigProvider
import app.rx.SearchUiUtils
import app.search.state.QueryStringBuilder
import app.startup.EmojiCompatLoader
import app.utils2.AppUtils
import com.google.android.gms.internal.measurement.I1_2
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import search.ui.model.FiltersParams

class SaveSearchLambda(
    private val searchRepository: RemoteConfigProvider,
    private val search: Search,
    private val filterParams: FiltersParams,
    private val user: User,
    private val searchId: String?
) {
    suspend fun invoke(): Search? {
        (searchRepository.secondary as EmojiCompatLoader).createConfig().run {
            // use closes the config on every exit, including the early return and any thrown
            // exception.
            use {
                loadSearch(search)
                val resolvedKey = filterParams.element1
                val value = filterParams.info
                val cause = filterParams.element2
                // When element1 and element2 are both null, info goes through updateFilters; if
                // either is set, all three go to updateFilterValue.
                if (resolvedKey == null && cause == null) {
                    updateFilters(value)
                } else {
                    updateFilterValue(value, resolvedKey, cause)
                }
                val search2 = searchRepository.querySearchName as I1_2
                val filterMap = getState().snapshot().filterMap
                val qs = QueryStringBuilder.buildSearch(filterMap, null, user)
                checkNotNull(qs) { "Could not create new search" }
                qs.status = 2
                // When isStatusClosed holds for the original search its name is kept; otherwise a
                // name is generated via querySearchName.
                if (AppUtils.isStatusClosed(search)) {
                    qs.name = search.name
                } else {
                    qs.name = search2.g(qs)
                }
                if (SearchUiUtils.isNotNullOrEmpty(searchId)) {
                    qs.sourceId = searchId
                }
                qs.geoParams = search.geoParams
                qs.markAsLoaded()

                checkLaunchable().let {
                    if (it.valid) {
                        return qs
                    } else {
                        throw IllegalStateException(it.message)
                    }
                }
            }
        }
    }
}
