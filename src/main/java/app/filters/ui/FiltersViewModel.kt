/*
 * Drives the filters screen. With a location, creation loads the search into filterState and
 * publishes its rows through groupsState; without one it logs an error and navigates to
 * ClearSearchAction. Row edits from the screen go through the update methods to applyRowChange and
 * onFilterChanged, which write the new value into the filter state by row type and rebuild the
 * rows with updateGroups. Loading and error flows combine into filtersState, which together with
 * the rows forms uiState. saveRecentSearch stores a search and then routes to results or to a new
 * search, and onCleared closes filterState.
 */
package app.filters.ui

import ad.ResponseMapper
import ad.data.model.AdResultsCountResponse
import androidx.lifecycle.viewModelScope
import app.common2.CrashReportHandler
import app.logging.AppLogger
import app.login.UserManager
import app.main.events.ClearSearchAction
import app.main.events.NewSearch
import app.main.events.SearchResults
import app.map.search2.DelegatingHelper
import app.model.StatefulItem
import search.results2.InvalidSearch
import app.model.TabItem
import app.model.RadioTextGroupRow
import androidx.lifecycle.MutableLiveData
import app.parcel5.SearchBar
import app.presentation.RouteViewModel
import app.rows.RowModel
import user.tracking.EntryPoint
import filterfactory.RowFilterFactory
import filter.FiltersRuntimeEnvironment
import it.mivenia.android.ContextualException
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mapping.MapObjectBounds
import usecase.SearchCountUseCase

class FiltersViewModel(
    val search: Search?,
    var location: Location?,
    val recentSearchRepository: SearchCountUseCase,
    private val searchRepository: CrashReportHandler,
    val settings: DelegatingHelper,
    val filterState: FiltersRuntimeEnvironment,
    val showResults: Boolean,
    private val openOnSave: Boolean,
    val useDefaultSort: Boolean,
    entryPoint: EntryPoint?,
    private val initialFilters: RowFilterFactory,
    private val autoSearch: Boolean,
    val locationSource: UserManager?
) : RouteViewModel() {

    /**
     * Refers to RowFilterFactory by its name, not to the initialFilters instance; updateGroups
     * calls createRow on it.
     */
    private val filterDefaults = RowFilterFactory
    /**
     * Starts at the constructor's location; locationFlow exposes it read-only.
     */
    val locationState = MutableStateFlow(location)
    val locationFlow: StateFlow<Location?> = locationState.asStateFlow()
    val loadingState = MutableStateFlow(false)
    val errorState = MutableStateFlow<AdResultsCountResponse?>(null)
    /**
     * Each change of either loading or error maps the pair through FiltersState.of. The result
     * starts as NoneState and keeps its upstream for 5000 ms after the last collector leaves, so a
     * short gap such as a configuration change does not restart it.
     */
    val filtersState = combine(loadingState, errorState) { isLoading, error ->
        FiltersState.of(isLoading, error)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), NoneState)

    /**
     * Written only by updateGroups; the rows as StatefulItem in screen order.
     */
    private val groupsState = MutableStateFlow(listOf<StatefulItem>())
    /**
     * Wraps the same list in FilterListUiState for collectors that want that type.
     */
    val groupsFlow = groupsState.map { FilterListUiState(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FilterListUiState(listOf()))

    /** What the filters screen shows: its rows, and the count on its search button. */
    data class ScreenState(val items: List<StatefulItem>, val activeFiltersCount: Int?)

    /** The rows with the results count of the filters, as the filters screen shows them. */
    val uiState: StateFlow<ScreenState> = combine(groupsState, filtersState) { groups, status ->
        ScreenState(groups, (status as? DataState)?.count)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ScreenState(emptyList(), null))

    /** The message of a search that cannot run, until the screen has shown it. */
    val invalidSearchEvent = MutableLiveData<InvalidSearch?>()

    /**
     * Without a location no search is loaded and no rows are built; the error carries the search's
     * text only when a search exists.
     */
    init {
        if (location == null) {
            AppLogger.logError(
                "FiltersViewModel",
                "Null location from intent",
                if (search != null) {
                    ContextualException("Null location from intent", listOf(search.toString()), null)
                } else {
                    null
                }
            )
            this.navigate(ClearSearchAction)
        } else {
            // The search is loaded before the location is applied so the rows that updateGroups
            // builds reflect it; applyLocation's Boolean decides whether rows are built at all.
            filterState.loadSearch(search)
            updateGroups(filterState.applyLocation(location))
        }
    }

    /**
     * Only a SuccessResult navigates: from search results it goes straight to SearchResults;
     * otherwise filterState is notified first, then openOnSave picks SearchResults or NewSearch.
     * An ErrorResult is only logged and the screen stays, and any other result does nothing.
     */
    suspend fun saveRecentSearch(isFromSearchResults: Boolean, search: Search) {
        val stripSearchRequest = searchRepository.saveRecentSearch(search)
        if (stripSearchRequest is SuccessResult) {
            // Throws ClassCastException if the saved data is not a Search.
            val newSearch = stripSearchRequest.data as Search
            AppLogger.debug(
                "FiltersViewModel",
                "New recent search saved successfully with name: %s, with id %d",
                newSearch.name,
                newSearch._id
            )
            if (isFromSearchResults) {
                navigate(SearchResults(newSearch))
            } else {
                val isSameSearch = this.search != null &&
                    newSearch.filters_hash_code == this.search.filters_hash_code
                // Passes the search given as argument, not the saved newSearch; with
                // useDefaultSort the SearchBar value replaces that search's geoParams.
                filterState.notifySearchChanged(
                    filterState.getState(),
                    search,
                    if (useDefaultSort) SearchBar else search.geoParams,
                    filterState.searchData
                )
                if (openOnSave) {
                    navigate(SearchResults(newSearch))
                } else {
                    navigate(NewSearch(newSearch))
                }
            }
        }
        if (stripSearchRequest is ErrorResult) {
            AppLogger.logError("FiltersViewModel", "Error when saving search", stripSearchRequest.exception)
        }
    }

    /**
     * With false nothing changes. With true the rows are rebuilt from filterState.filterRows,
     * after the extra steps that need an existing search.
     */
    fun updateGroups(hasLocation: Boolean) {
        if (hasLocation) {
            if (search != null) {
                filterState.getFilterMap()
                if (autoSearch) {
                    viewModelScope.launch {
                        SetLoadingStateLambda(this@FiltersViewModel)
                    }
                }
            }
            val list = MapObjectBounds.mapRows(filterState.filterRows.values, ResponseMapper(19))
            // createRow may return null and such rows are dropped, so with rows a, b and c where b
            // maps to null the list holds the rows for indices 0 and 2.
            groupsState.value = list.mapIndexedNotNull { index, row -> filterDefaults.createRow(index, row as RowModel) }
        }
    }

    fun onFilterChanged(filter: StatefulItem, childPosition: Int?) {
        // A child position selects a single option of the filter row instead of the whole row
        val rowModel: RowModel? = if (childPosition != null) {
            // An index outside children throws before any state changes.
            RowModel(filter.getOptions() as Map<String, Any?>).children[childPosition]
        } else {
            RowModel(filter.getOptions() as Map<String, Any?>)
        }

        // Stays false only when no row model was found, which then skips the row rebuild at the
        // end.
        var hasValue = false
        if (rowModel != null) {
            val state = filterState.getState()
            val rowMap = mapOf(
                "key" to rowModel.key,
                "type" to rowModel.type,
                "filter" to rowModel.filter
            )
            // A row lacking any of the three values stops with an exception before any state is
            // written.
            if (rowMap["key"] == null || rowMap["filter"] == null || rowMap["type"] == null) {
                throw IllegalArgumentException("WARNING: MISSING MANDATORY KEYS!!!!!!!!!!!!!!!")
            }
            val key = rowMap["key"].toString()
            val filterValue = rowMap["type"]
            val listener = state.runtime as FiltersRuntimeEnvironment
            val groupType = "single_selection_rowcheckboxes"
            if (filterValue == groupType) {
                val value = rowMap["filter"].toString()
                // Example: key "single_selection_rowcheckboxes_color_red" with filter "red" gives
                // groupKey "color". A stored "red" becomes null, deselecting it; anything else
                // becomes "red".
                val removePrefix = key.removePrefix("${groupType}_")
                val groupKey = removePrefix.removeSuffix("_${value}")
                val oldValue = state.getValueOrDefault("0", groupKey)
                val newValue = if (oldValue != value) value else null
                state.putValue(newValue, groupKey)
                val filter = state.getFilter(groupKey)
                val params = if (newValue != null) {
                    mapOf("value0" to newValue)
                } else {
                    emptyMap()
                }
                // The filter is cleared before its actions are applied; a deselection applies them
                // with empty params.
                listener.clearFilter(filter, params)
                listener.applyFilterActions(filter, params)
            } else if (filterValue == "rowcheckbox_grouped") {
                // Toggles between "1" and null: an unset value reads as the default "0" and
                // becomes "1", any other stored value is removed.
                val removePrefix = key.removePrefix("rowcheckbox_grouped_")
                val previousValue = state.getValueOrDefault("0", removePrefix)
                if (previousValue == "0") {
                    state.putValue("1", removePrefix)
                } else {
                    state.putValue(null, removePrefix)
                }
            } else if (filterValue == "rowcheckbox") {
                // Example: "rowcheckbox_features#3" gives group "features" and option "3"; a key
                // without "#" makes entry[1] throw.
                val entry = key.removePrefix("rowcheckbox_").split("#")
                val groupKey = entry[0]
                val optionValue = entry[1]
                // The stored value is a comma list, for example "1,5"; an unset value reads as ""
                // and gives an empty list.
                val selectedValues = state.getValueOrDefault("", groupKey).toString().split(",").filter { it.isNotEmpty() }
                val values = selectedValues.toMutableList()
                val index = values.indexOf(optionValue)
                if (index < 0) {
                    values.add(optionValue)
                } else {
                    values.removeAt(index)
                }
                // Toggling "3" into "1,5" stores "1,3,5", and removing the last option stores
                // null. Sorting is by string, so "10" comes before "2".
                val item = values.sorted().joinToString(",")
                state.putValue(item.ifEmpty { null }, groupKey)
            } else if (filterValue == "rowradio_grouped") {
                val value = rowMap["filter"].toString()
                val removePrefix = key.removePrefix("rowradio_grouped_")
                // Example: key "rowradio_grouped_sort_2" with filter "2" gives groupKey "sort".
                // The option "0" clears the stored value, yet the actions still receive "0" as
                // value0.
                val groupKey = removePrefix.removeSuffix("_${value}")
                if (value != "0") {
                    state.putValue(value, groupKey)
                } else {
                    state.putValue(null, groupKey)
                }
                val filter = state.getFilter(groupKey)
                listener.clearFilter(filter, null)
                val params = mapOf("value0" to value)
                listener.applyFilterActions(filter, params)
            }
            hasValue = true
        }
        // Rebuilds the rows after any successful edit so the screen shows the new state.
        updateGroups(hasValue)
    }

    /** Opens the picker of the filter that [row] shows, through the screen's routes. */
    fun openFilter(row: Any?) {
        // A row without detail returns here without navigating.
        val detail = filterState.getFilterDetail(RowModel((row as StatefulItem).getOptions() as Map<String, Any?>))
            ?: return
        // The section is built with the constructor's search, not with the edited state.
        navigate(RowFilterFactory.createSection(detail, search))
    }

    /** A checkbox, switch or bubble of [item] changed to [value]. */
    fun updateFilter(item: Any?, value: Any?) = applyRowChange(item, value)

    /** The stepper row [item] changed. */
    fun updateStepperItemFilter(item: Any?) = applyRowChange(item, null)

    /** The bubble selector [item] changed to [value]. */
    fun updateBubbleFilter(item: Any?, value: Any?) = applyRowChange(item, value)

    /** The switch or stepper [item] changed to [value]. */
    fun updateSwitchFilter(item: Any?, value: Any?) = applyRowChange(item, value)

    /** The radio text group [item] changed to the option [value]. */
    fun updateRadioTextGroupFilter(item: Any?, value: Any?) = applyRowChange(item, value)

    /** The tab [item] of a tab group was selected. */
    fun updateTabItemFilter(item: Any?) = applyRowChange(item, null)

    /**
     * Hands a row's change to [onFilterChanged]: rows whose options are child rows (switch,
     * stepper, bubbles, radio texts) pick the child at the changed position (an index, the switch's
     * on/off, or the option's place); a tab is its own child row.
     */
    private fun applyRowChange(row: Any?, value: Any?) {
        // A tab has no options map of its own, so TabRow supplies one from the tab's row
        // properties.
        val item = if (row is TabItem) TabRow(row) else row as StatefulItem
        val children = RowModel(item.getOptions() as Map<String, Any?>).children
        // The order of the checks matters: with no children the whole row changes; an Int value is
        // the child index; true picks child 1 and false child 0. A radio group uses its option's
        // index, where a value not in values gives -1 and the lookup in onFilterChanged throws.
        val childPosition = when {
            children.isEmpty() -> null
            value is Int -> value
            value is Boolean -> if (value) 1 else 0
            row is RadioTextGroupRow -> row.values.indexOf(value)
            else -> null
        }
        onFilterChanged(item, childPosition)
    }

    /** A tab as the row of its own option. */
    private class TabRow(private val tab: TabItem) : StatefulItem(tab.position, null) {
        /**
         * The tab's position serves as both its row position and its priority.
         */
        override fun getPriority(): Int = tab.position

        /**
         * A tab without row properties gives an empty map, so its RowModel has no children and the
         * whole row changes.
         */
        override fun getOptions(): Map<*, *> = tab.rowProperties.orEmpty()
    }

    override fun onCleared() {
        // The filter state is closed before the ViewModel's own cleanup runs.
        filterState.close()
        super.onCleared()
    }
}
