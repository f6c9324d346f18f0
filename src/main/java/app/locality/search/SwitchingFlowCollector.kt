/*
 * Implements one FlowCollector whose emit behaviour is picked by the integer kind, so a single
 * class serves many flow steps across search, listing, badge, settings and suggestion screens.
 * Most branches cast owner to the object holding the logic (view model, mapper or lambda),
 * transform the incoming value and emit the result to target, the downstream collector. Kinds 1
 * and 23 instead call target as a callback or update it as an adapter and emit nothing. Both
 * references are fixed at construction, so a kind paired with the wrong objects fails with
 * ClassCastException on the first emit. The suppressions permit the unchecked casts and the
 * internal AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.locality.search

import androidx.paging.PagingData
import androidx.paging.map
import app.addetail.AdDetailViewModel
import app.addetail.rules.DateRules
import app.badge.BadgeViewModel
import app.badge.CountBadge
import app.badge.NoBadge
import app.context.ContextProvider
import app.context.checks.ContextChecks
import app.counter.CounterHidden
import app.counter.CounterViewModel
import app.counter.CounterVisible
import app.hosts.MapperHost
import app.licenses.ui.LicenseUiState as LicensesState
import ad.detail.presenter2.ListingAdapter
import app.listing.ListingItems
import app.listing.ListingViewModel
import app.listing.source.ListingEntry
import app.logging.AppLogger
import app.map.search2.DelegatingHelper
import app.prompt.NoPrompt
import app.prompt.PromptSatisfied
import app.prompt.PromptState
import app.prompt.PromptUnsatisfied
import app.providers.MapperProvider
import app.result.DomainResults
import app.savesearch.SaveSearchViewModel as SavedSearchViewModel
import app.editsearch.EditSearchViewModel
import app.editsearch.ActiveUiState
import app.editsearch.InactiveUiState
import app.editsearch.SearchAdsState
import app.savedsearch.SavedSearchEntity
import app.savesearch.ActiveSearch
import app.savesearch.SavedSearchNone
import app.savesearch.SaveSearchStateModel
import it.mivenia.android.domain.ServiceLocator
import app.settings.SelectedSetting
import app.settings.SettingsKeys
import androidx.datastore.preferences.core.Preferences
import app.shared.SearchesMapping
import app.sorting.SortComparator
import app.suggestions.SuggestionsQuery
import app.suggestions.SuggestionsResult
import app.suggestions.SuggestionsViewModel
import app.suggestions.data.SuggestionsRepository
import app.suggestions.ui.SuggestionsHeader
import app.transform.ListTransform as ListConverter
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.privacy.presentation.LicensesActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Flow collector whose behaviour is selected by [kind]; each branch handles one collection step.
class SwitchingFlowCollector(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val owner: Any?
) : FlowCollector<Any?> {

    /**
     * Argument order is swapped here: the function becomes owner and the collector becomes target,
     * matching how every branch casts them.
     */
    constructor(function: Function<*>, collector: FlowCollector<*>, kind: Int) : this(kind, collector, function)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val collector = target as FlowCollector<Any?>
                // The incoming value is ignored; each emission only triggers a rebuild of the
                // sections.
                val result = (owner as DelegatingHelper).buildSections(2, 3, 0)
                if (result is ErrorResult) {
                    AppLogger.error("SearchModeViewModel", "Cannot build Recent Searches sections", result.exception)
                }
                // On an ErrorResult the failure is logged above and an empty list goes downstream,
                // so the flow never fails on this path.
                collector.emit(DomainResults.getOrDefault(result, emptyList<Any?>()))
            }
            1 -> {
                val pair = value as Pair<*, *>
                val isSettled = pair.first as Boolean
                // Example: (false, 3) calls target with 3 and then owner with 3, while (true, 3)
                // calls only target.
                val index = (pair.second as Number).toInt()
                (target as (Int) -> Unit).invoke(index)
                if (!isSettled) {
                    (owner as (Int) -> Unit).invoke(index)
                }
            }
            2 -> {
                val mapped = (owner as SearchesMapping).mapper.convert(value as List<Any?>)
                (target as FlowCollector<Any?>).emit(mapped)
            }
            3 -> {
                val converted = ((owner as c_2).b as ListConverter).convert(value as List<Any?>)
                (target as FlowCollector<Any?>).emit(converted)
            }
            5 -> {
                val count = (value as Number).toInt()
                // Both conditions are needed, so a count of 0, a negative count or showBadge set
                // to false all yield NoBadge.
                val badge = if (count > 0 && (owner as BadgeViewModel).showBadge) CountBadge(count) else NoBadge
                (target as FlowCollector<Any?>).emit(badge)
            }
            6 -> {
                val detail = value as AdDetail
                val date: Date = if (DateRules.useAdDate((owner as AdDetailViewModel).settings.mode)) {
                    // When the mode allows the ad date but noteTimestamp is null, this falls back
                    // to the current time, the same as the else branch.
                    detail.noteTimestamp ?: Calendar.getInstance(Locale.getDefault()).time
                } else {
                    Calendar.getInstance(Locale.getDefault()).time
                }
                (target as FlowCollector<Any?>).emit(date)
            }
            8 -> {
                val search = (value as SaveSearchStateModel).search
                val viewModel = owner as SavedSearchViewModel
                // use closes the manager even if findRow throws. Exceptions are caught inside,
                // logged and turned into a null row, which leads to SavedSearchNone.
                val row = viewModel.databaseProvider.openRowSearchManager().use { manager ->
                    try {
                        manager.findRow(search, "saved_search") as SavedSearchEntity?
                    } catch (e: Exception) {
                        AppLogger.exception("RowSearchManager", e)
                        null
                    }
                }
                val location = row?.location
                // The state is active only when the config enables the search area and the found
                // row has a location.
                val state = if (ServiceLocator.getConfig().isSearchAreaEnabled() && location != null && row != null) {
                    ActiveSearch(location, row)
                } else {
                    SavedSearchNone
                }
                (target as FlowCollector<Any?>).emit(state)
            }
            11 -> {
                val selected = value as SearchAdsState
                val viewModel = owner as EditSearchViewModel
                var state: Any = InactiveUiState
                // Unless the search is read only, the row manager is never opened and
                // InactiveUiState is emitted.
                if (viewModel.isReadOnly) {
                    val search = selected.search
                    // Same lookup as kind 8, but the manager comes from the edit view model and
                    // failures fall back to InactiveUiState.
                    val row = viewModel.rowSearchManager.openRowSearchManager().use { manager ->
                        try {
                            manager.findRow(search, "saved_search")
                        } catch (e: Exception) {
                            AppLogger.exception("RowSearchManager", e)
                            null
                        }
                    }
                    val location = row?.location
                    if (viewModel.featureFlags.isSearchAreaEnabled() && location != null && row != null) {
                        state = ActiveUiState(location, row)
                    }
                }
                (target as FlowCollector<Any?>).emit(state)
            }
            12 -> {
                (owner as suspend (FlowCollector<Any?>, Any?) -> Unit).invoke(target as FlowCollector<Any?>, value)
            }
            13 -> {
                // Values pass through while the predicate holds. The first false stops collection
                // instead of skipping just that value.
                if ((owner as suspend (Any?) -> Boolean).invoke(value)) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    // The exception carries this collector as its owner, so the code that catches
                    // it can tell its own abort from one raised by another collector.
                    throw AbortFlowException(this)
                }
            }
            14 -> {
                (owner as suspend (Any?) -> Unit).invoke(value)
                (target as FlowCollector<Any?>).emit(value)
            }
            15 -> {
                val prompt = value as PromptState
                val context = (owner as ContextProvider).context
                // Example: enabled with the context check failing gives PromptUnsatisfied, and
                // enabled with it passing gives PromptSatisfied. When disabled, NoPrompt is
                // emitted whatever the context.
                val state = if (prompt.enabled && !ContextChecks.isSatisfied(context)) {
                    PromptUnsatisfied
                } else if (prompt.enabled && ContextChecks.isSatisfied(context)) {
                    PromptSatisfied
                } else {
                    NoPrompt
                }
                (target as FlowCollector<Any?>).emit(state)
            }
            18 -> {
                val collector = target as FlowCollector<Any?>
                // PagingData.map wraps the page stream, so owner runs on each item as pages load
                // rather than here.
                val transformed = (value as PagingData<Any>).map(owner as suspend (Any) -> Any)
                collector.emit(transformed)
            }
            19 -> {
                val preferences = value as Preferences
                // A missing key yields SelectedSetting(null) rather than an error.
                val selected = preferences.get(SettingsKeys.selectedKey) as String?
                (target as FlowCollector<Any?>).emit(SelectedSetting(selected))
            }
            20 -> {
                val entries = value as List<*>
                // Entries the mapper turns into null are dropped, but the index stays the position
                // in the original list. With [a, b, c] and b mapped to null, c is still mapped
                // with index 2.
                val items = entries.mapIndexedNotNull { index, entry ->
                    (owner as ListingViewModel).itemMapper.map(index, entry as ListingEntry)
                }
                (target as FlowCollector<Any?>).emit(ListingItems(items))
            }
            21 -> {
                val mapped = (owner as MapperHost).mapper.convert(value as List<Any?>)
                (target as FlowCollector<Any?>).emit(mapped)
            }
            22 -> {
                val mapped = (owner as MapperProvider).mapper.convert(value as List<Any?>)
                (target as FlowCollector<Any?>).emit(mapped)
            }
            23 -> {
                val state = value as LicensesState
                val adapter = target as ListingAdapter
                // The whole list is replaced and re-sorted on each state, then the adapter is told
                // to redraw everything.
                adapter.items = state.licenseList.sortedWith(SortComparator())
                adapter.notifyDataSetChanged()
                // The adapter is updated before finishing, so an error state still shows whatever
                // list it carried.
                if (state.error != null) {
                    (owner as LicensesActivity).finish()
                }
            }
            24 -> {
                val count = (value as Number).toInt()
                // The counter shows only when the feature is enabled and the count is positive. A
                // count of 0 gives CounterHidden.
                val state = if ((owner as CounterViewModel).features.isCounterEnabled() && count > 0) {
                    CounterVisible(count)
                } else {
                    CounterHidden
                }
                (target as FlowCollector<Any?>).emit(state)
            }
            25 -> {
                val query = value as String
                val collector = target as FlowCollector<Any?>
                // The emitted value is whatever the repository returns for the raw query string.
                val resolved = (owner as SuggestionsRepository).resolve(query)
                collector.emit(resolved)
            }
            else -> {
                val query = value as SuggestionsQuery
                // With ignoreText set, suggestions are loaded with no text filter.
                val text = if (!query.ignoreText) query.text else null
                val repository = (owner as SuggestionsViewModel).repository
                val collector = target as FlowCollector<Any?>
                var items = repository.loadSuggestions(query.source, query.selection, text, query.filters)
                val config = (owner as SuggestionsViewModel).config
                if (!config.hideHeader) {
                    // Example: an empty selection, or selection equal to source, marks the header
                    // as unchanged. A selection different from source marks it as changed.
                    val selectionUnchanged = query.selection.isEmpty() || query.source == query.selection
                    items = listOf(SuggestionsHeader(config.headerTitle, selectionUnchanged, false)) + items
                }
                // The query label is carried through, so the result can be matched to the request
                // that produced it.
                collector.emit(SuggestionsResult(items, query.label))
            }
        }
    }
}
