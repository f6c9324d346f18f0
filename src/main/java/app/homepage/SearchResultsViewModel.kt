/*
 * Builds the home page's section states from the stream of signed-in users and exposes them, with
 * a few fixed flags, as read-only state for the page. Each user from the mapper drives two list
 * sources wrapped in FlowAdapter and two per-user search streams. Each of these becomes a state
 * held in viewModelScope with its own initial value, and all four also feed one combined state.
 * Separately, saved-search status changes are tracked through the analytics manager and written
 * through the tracking delegate's editor.
 */
package app.homepage

import ad.AdRepository
import app.address.search.FlowCollectorMapper
import androidx.lifecycle.viewModelScope
import events.SearchRemovedEvent
import events.SearchSavedEvent
import flow.CollectHelper
import flow.MutableStateFlow
import app.homepage.SectionFlow as ReadOnlyFlow
import flow.ReadOnlyFlowHolder
import flow.SharingPolicy
import handlers.FlowHandler
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import kotlin.io.use
import locality.FilteredListSource
import app.map.search2.AdMapperContext
import app.tracking.TrackingDelegate
import app.presentation.RouteViewModel
import savedsearch.SavedSearchEntity
import app.advertiser.call.DataWrapper
import user.tracking.AnalyticsManager
import user.tracking.AnalyticsValues
import app.homepage.tracking.SearchBarClicked
import app.navigation.NavigationEvent
import app.tracking.PublishAccessEvent
import it.mivenia.android.search.domain.model.RowSearch

/**
 * adMapperContext feeds the searches source with argument 1, and filteredListSource feeds the ads
 * source with argument 0.
 */
class SearchResultsViewModel(
    private val searchRepository: TrackingDelegate,
    private val isFlagEnabled: Boolean,
    val adRepository: AdRepository,
    dataWrapper: DataWrapper,
    previousResultsAvailable: Boolean,
    componentDelegate: c_2,
    adMapperContext: FilteredListSource,
    filteredListSource: FilteredListSource
) : RouteViewModel() {
    private val analyticsValues: AnalyticsValues = AnalyticsValues
    val analytics: AnalyticsManager = AnalyticsManager
    /**
     * All four upstream sources read from this one mapper, so every section is derived from the
     * same user stream.
     */
    private val mapper = FlowCollectorMapper(dataWrapper.currentUserFlow(), 1)
    val adsState: ReadOnlyFlow
    val searchesState: ReadOnlyFlow
    val searchesUiState: ReadOnlyFlow
    val adsListUiState: ReadOnlyFlow
    val emptyState: ReadOnlyFlow

    /**
     * This block runs before the properties declared after it (showAllState, flaggedState,
     * flagState), which are still unset while it runs, so nothing reached from here through this
     * may read them.
     */
    init {
        // Kind 0 makes FlowAdapter collect this as a LatestFlow. The ads and searches sources
        // differ only in their list source and in the argument 0 or 1.
        val adsSource = FlowAdapter(CollectHelper.transformLatest(mapper, AdTag(defaultRoute = null, item = filteredListSource, defaultArgument = 0)), 0)
        val searchesSource = FlowAdapter(CollectHelper.transformLatest(mapper, AdTag(defaultRoute = null, item = adMapperContext, defaultArgument = 1)), 0)
        // The block casts each value from mapper to User, so a value of any other type throws. The
        // two search streams differ only in the number passed with the user.
        val userSearches = CollectHelper.transformLatest(mapper) { user ->
            CollectHelper.emitAll(this, componentDelegate.s(user as User, 4))
        }
        val userOtherSearches = CollectHelper.transformLatest(mapper) { user ->
            CollectHelper.emitAll(this, componentDelegate.s(user as User, 2))
        }
        // All five states share viewModelScope and the same sharing policy. They differ in the
        // wrapped flow, the FlowHandler numbers and the value held before the first emission.
        adsState =
            CollectHelper.stateIn(
                ReadOnlyFlowHolder(AdsStateFlow(adsSource, 0), FlowHandler(3, 6, null)),
                viewModelScope,
                SharingPolicy.whileSubscribed(2, 5000L),
                AdsInitialState
            )
        searchesState =
            CollectHelper.stateIn(
                ReadOnlyFlowHolder(AdsStateFlow(searchesSource, 1), FlowHandler(3, 4, null)),
                viewModelScope,
                SharingPolicy.whileSubscribed(2, 5000L),
                SearchesInitialState
            )
        searchesUiState =
            CollectHelper.stateIn(
                ReadOnlyFlowHolder(SearchStateFlow(userSearches, this, 0), FlowHandler(3, 7, null)),
                viewModelScope,
                SharingPolicy.whileSubscribed(2, 5000L),
                EmptyAds
            )
        adsListUiState =
            CollectHelper.stateIn(
                ReadOnlyFlowHolder(SearchStateFlow(userOtherSearches, this, 1), FlowHandler(3, 5, null)),
                viewModelScope,
                SharingPolicy.whileSubscribed(2, 5000L),
                EmptySearches
            )
        // Combines the same four flows used above, so a change in any of them runs the combiner
        // again. Each value is cast to List, so an emission that is not a list throws.
        emptyState =
            CollectHelper.stateIn(
                ReadOnlyFlowHolder(CollectHelper.combine(
                    adsSource,
                    searchesSource,
                    userSearches,
                    userOtherSearches,
                    { first, second, third, fourth ->
                        ResultsCombinerLambda(this@SearchResultsViewModel)(
                            first as List<*>, second as List<*>, third as List<*>, fourth as List<*>)
                    }
                ), FlowHandler(3, 3, null)),
                viewModelScope,
                SharingPolicy.whileSubscribed(2, 5000L),
                EmptyInitialState
            )
    }

    /**
     * Set once from previousResultsAvailable; nothing in this class changes it.
     */
    val showAllState: ReadOnlyFlow = ReadOnlyFlow(CollectHelper.stateOf(previousResultsAvailable))
    /**
     * Starts as null and is the only writable state here. sectionFlow8 (read-only) and dialogFlow
     * (writable) both expose this one instance, so a write through dialogFlow shows up in
     * sectionFlow8.
     */
    private val flaggedState: MutableStateFlow = CollectHelper.stateOf<Any?>(null)
    private val flaggedReadOnly: ReadOnlyFlow = ReadOnlyFlow(flaggedState)
    /**
     * Set once from isFlagEnabled and read by isBannerEnabled.
     */
    val flagState: ReadOnlyFlow = ReadOnlyFlow(CollectHelper.stateOf(isFlagEnabled))

    fun persistSearch(
        search: Search
    ) {
        // use closes the editor after save, even if save throws. The search is stored under its
        // own key.
        searchRepository.openEditor().use { store ->
            store.save(search, search.key)
        }
    }

    /**
     * Only statuses 4 and 2 act. Status 4 tracks a removal and status 2 tracks a save, and both
     * then persist the search. A null search or any other status does nothing. For example, i = 3
     * with status 2 tracks SearchSavedEvent(3) and then saves the search.
     */
    fun onSearchStatus(i: Int, search: SavedSearchEntity) {
        val result = search.search
        if (result != null) {
            val status: Int? = result.status
            if (status == null || status != 4) {
                if (status != null && status == 2) {
                    // The event is tracked before the search is persisted, so it is already
                    // recorded if persisting throws.
                    analytics.track(SearchSavedEvent(i))
                    persistSearch(result)

                }
            } else {
                analytics.track(SearchRemovedEvent(i))
                persistSearch(result)
            }
        }
    }

    /** The states of the sections: saved ads, recent ads, searches, saved searches, suggested ads. */
    val homeSections: List<ReadOnlyFlow>
        get() = listOf(adsState, searchesState, searchesUiState, adsListUiState, emptyState)

    /**
     * These alias the five states above, in the same order as homeSections.
     */
    val sectionFlow1: ReadOnlyFlow get() = adsState
    val sectionFlow2: ReadOnlyFlow get() = searchesState
    val sectionFlow3: ReadOnlyFlow get() = searchesUiState
    val sectionFlow4: ReadOnlyFlow get() = adsListUiState
    val sectionFlow5: ReadOnlyFlow get() = emptyState

    /** Whether the card to publish an ad shows. */
    val sectionFlow6: ReadOnlyFlow get() = showAllState

    /** The dialog of an expired ad to show, if any. */
    val sectionFlow8: ReadOnlyFlow get() = flaggedReadOnly

    /** Whether the banner shows. */
    val sectionFlow9: ReadOnlyFlow get() = flagState

    /** The dialog of an expired ad to show; the page sets it back to null once shown. */
    val dialogFlow: MutableStateFlow get() = flaggedState

    /**
     * This is true only when the value is the Boolean true; null or anything else gives false.
     */
    val isBannerEnabled: Boolean
        get() = flagState.value == true

    /** The users of the app, as they sign in and out. */
    val userFlow get() = mapper

    val accessEventPublisher: PublishAccessEvent = PublishAccessEvent

    /** The state of [section] now. */
    fun sectionState(section: HomeViewSection): Any? = when (section) {
        // Reads each state's current value once and does not subscribe. The when has no else
        // branch, so a new HomeViewSection constant needs its own branch here before this
        // compiles.
        HomeViewSection.P12 -> sectionFlow1.value
        HomeViewSection.P5 -> sectionFlow2.value
        HomeViewSection.P1_ALT -> sectionFlow3.value
        HomeViewSection.P4 -> sectionFlow4.value
        HomeViewSection.P6 -> sectionFlow5.value
        HomeViewSection.P3 -> sectionFlow6.value
        HomeViewSection.P20 -> sectionFlow8.value
        HomeViewSection.P18_NOT_TRANSLATE -> sectionFlow9.value
    }

    /** Asks the page to go to [event]'s screen. */
    fun postEvent(event: NavigationEvent) = navigate(event)

    /** The search bar was clicked, to pick a locality. */
    suspend fun onSelectLocalityClicked() {
        // Only records the click; no state in this class changes.
        analytics.track(SearchBarClicked)
    }

    /** The search of the row at [position] was opened: a saved one is tracked and kept. */
    fun onSearchClicked(position: Int, search: RowSearch) = onSearchStatus(position, search)
}
