/*
 * Turns flow values into what the locality search screen consumes, choosing the work by mode. Mode
 * 0 maps a search state into a list UI state, and mode 1 lets through only queries of two or more
 * characters. Any other mode filters localities for a query and emits the resulting suggestion
 * list. The filtering mode stores each query and its results on the view model, so the next query
 * can refine those results instead of starting from the full list.
 */
package app.locality.search

import android.location.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import java.io.InterruptedIOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import geo.locality.LocalitySuggestionFilter
import app.locality.FilteredCities
import app.logging.AppLogger
import app.result.DomainResults
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import text.StringUtils

/**
 * Values arrive untyped and are cast per mode, so a value of the wrong type for the mode throws a
 * ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class LocalitySearchCollector(
    val downstream: FlowCollector<Any?>,
    val viewModel: LocalitySearchViewModel,
    val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as LocalitySearchStateModel
                val uiState =
                    if (state.isLoading) {
                        SearchListUiState(isLoading = true)
                    } else {
                        val allSuggestions = state.filteredList
                        // Filtered results take precedence over recent searches whenever the
                        // filtered list has at least one entry.
                        if (allSuggestions.isNotEmpty()) {
                            val mapped = viewModel.suggestionMapper.mapSuggestions(
                                allSuggestions,
                                LocationTypeIcons.iconsByType,
                                false
                            )
                            SearchListUiState(localities = mapped, isEmptyStateVisible = false)
                        } else {
                            if (state.areRecentSearchesVisible) {
                                // Recent searches use compact icons only while the swipe gesture
                                // is enabled.
                                val configIcons = if (state.isSwipeGestureEnabled) {
                                    LocationTypeIcons.iconsByTypeCompact
                                } else {
                                    LocationTypeIcons.iconsByType
                                }
                                val recent = state.defaultSuggestionList
                                val mapped = viewModel.suggestionMapper.mapSuggestions(
                                    recent,
                                    configIcons,
                                    true
                                )
                                SearchListUiState(
                                    localities = mapped,
                                    isSwipeGestureEnabled = state.isSwipeGestureEnabled
                                )
                            } else {
                                // With no results and no recent searches to show, only the empty
                                // state is visible.
                                SearchListUiState(isEmptyStateVisible = true)
                            }
                        }
                    }
                downstream.emit(uiState)
            }
            1 -> {
                val query = value as CharSequence
                // Only queries of two or more characters go on: "r" is dropped, while "ro" passes.
                if (query.isNotEmpty() && query.length > 1) {
                    downstream.emit(value)
                }
            }
            else -> {
                val query = value as CharSequence
                val pending = viewModel.pendingEvents
                val pendingQuery = pending.currentQuery
                // The new query extends the previous one, so the previous results are refined
                val isExtension = pendingQuery.isNotEmpty() &&
                    query.length > pendingQuery.length &&
                    StringUtils.matches(query, pendingQuery)
                val result: DomainResult
                // With the promo flag on, every query goes to searchLocalities on displaySettings,
                // and both local filters are skipped.
                if (viewModel.remoteConfig.isPromoEnabled) {
                    val location = viewModel.savedStateHandle.get<Location>("LAST_ANDROID_LOCATION")
                    // The search is centred on the last saved device location. Without one, it
                    // falls back to the first two entries of the configured default centre as
                    // latitude and longitude.
                    val center =
                        if (location != null) {
                            LatLng(location.getLatitude(), location.getLongitude())
                        } else {
                            LatLng(
                                viewModel.remoteConfig.defaultCenter[0],
                                viewModel.remoteConfig.defaultCenter[1]
                            )
                        }
                    result =
                        when (
                            val sr = viewModel.displaySettings.searchLocalities(
                                query.toString(),
                                9,
                                center,
                                viewModel.args.searchAdministrativeLevel,
                                viewModel.args.cityParentId
                            )
                        ) {
                            is SuccessResult -> SuccessResult(FilteredCities(suggestions = sr.data as List<LocalitySearchSuggestion>))
                            is ErrorResult -> ErrorResult(sr.exception)
                        }
                } else if (isExtension) {
                    // Only the suggestions kept from the previous query are refined here. For
                    // example, typing "ro" and then "rom" filters the results kept for "ro"
                    // instead of the full list. Filtering runs on the Default dispatcher.
                    val cities = withContext(Dispatchers.Default) {
                        LocalitySuggestionFilter(
                            pending.suggestions,
                            pending.cityNames,
                            query
                        ).filter()
                    }
                    result = SuccessResult(cities)
                } else {
                    // A fresh query filters the view model's full search list against the
                    // normalized names in saved state. If no names are saved, an empty list is
                    // used.
                    val names =
                        viewModel.savedStateHandle.get<List<String>>("NORMALIZED_CITY_NAMES")
                            ?: emptyList()
                    val cities = withContext(Dispatchers.Default) {
                        LocalitySuggestionFilter(
                            viewModel.searches,
                            names,
                            query
                        ).filter()
                    }
                    result = SuccessResult(cities)
                }
                // On an error result the value is null, so the stored suggestions and names are
                // both empty.
                val value = DomainResults.getValueOrNull(result) as FilteredCities?
                val suggestions = value?.suggestions ?: emptyList()
                val names2 = value?.cityNames ?: emptyList()
                val query2 = query.toString()
                // The stored query is what the next query is compared with to decide whether it
                // extends this one.
                viewModel.pendingEvents = FilteredCities(query2, suggestions, names2)
                val list =
                    if (result is ErrorResult) {
                        val e =
                            DomainResults.getErrorOrNull(result)
                        AppLogger.forwardErrorDefaults(
                            "LocalitySearchViewModel",
                            "Error when filtering: ",
                            e
                        )
                        // An interrupted IO error emits null, while any other error emits an empty
                        // list, which downstream sees the same way as a search with no matches.
                        if (e is InterruptedIOException) {
                            null
                        } else {
                            emptyList()
                        }
                    } else {
                        value?.suggestions
                    }
                downstream.emit(list)
            }
        }
    }
}
