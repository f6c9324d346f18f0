package app.search2

import app.map.search2.DelegatingHelper
import app.map.search2.RemoteConfigProvider
import app.search.state.QueryStringBuilder
import filter.FiltersRuntimeEnvironment
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search

/**
 * What names a new search: the first slot of the filters screen's helper, the app's name maker of
 * searches (an I1_2 of kind 19, as AppHelpers.createProvider gives it).
 */
internal val DelegatingHelper.querySearchName: Any?
    get() = first

/**
 * A new search of [user] from the filters that [filters] holds. Throws IllegalStateException when
 * no search can be built from them.
 */
internal fun DelegatingHelper.createSearch(user: User?, filters: FiltersRuntimeEnvironment): Search =
    checkNotNull(QueryStringBuilder.buildSearch(filters.getState().snapshot().filterMap, null, user)) {
        "Could not create new search"
    }

/** What names a new search in the results' search helper (variant 11): its primary slot, an I1_2 of kind 19. */
internal val RemoteConfigProvider.querySearchName: Any?
    get() = primary

/** The storage of the filters in the results' search helper (variant 11): its delegate slot. */
internal val RemoteConfigProvider.secondary: Any?
    get() = delegate
