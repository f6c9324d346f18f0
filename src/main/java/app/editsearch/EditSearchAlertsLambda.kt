/*
 * Handles every callback of the edit search screen through one invoke, choosing the work by the
 * action number given at construction. Actions 0 and 1 decide whether immediate or daily push
 * alerts may be turned on, using remote limits and counts kept in the view model's saved state.
 * Actions 2, 4 and 5 set a single flag on the search. All five change the view model's search
 * object in place and then store a fresh SearchAdsState under "current_search". Action 3 reads the
 * fragment arguments, builds the dependencies and returns a new EditSearchViewModel, while the
 * remaining actions close the fragment as saved or deleted.
 */
package app.editsearch

import app.data.adapter.MicrozoneRepository
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import search.area.SearchAreaCalculator
import binding.DataBindingAdapters
import app.advertiser.call.DataWrapper
import compat.BundleSerializables
import app.map.search2.ComponentWrapper
import app.map.search2.RemoteConfigProvider
import coroutines.CoroutineDispatchers
import app.events2.TaskListener
import app.geo.GeographicUtil
import app.support.AppUtils
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.presentation.edit.EditSearchAlertsCardBodySection
import helpers.ActionBarHelper
import preferences.PreferencesFactory
import app.log.AppHelpers
import app.rx.SearchUiUtils
import searches.SearchRepository
import sync.SearchSyncHelper
import tabs.EmailOption
import tabs.PushOption
import user.tracking.EntryPoint
import usecase.SearchCountUseCase
import app.util2.CommonUtils

/**
 * Callbacks of the edit search screen; [action] selects the alert toggle, the view model
 * factory or the save/delete click this instance handles.
 */
class EditSearchAlertsLambda(
    val fragment: EditSearchFragment,
    val action: Int
) : (Any?) -> Any? {

    /**
     * The type of obj depends on the action: a Boolean for 0, 1, 2, 4 and 5, a SavedStateHandle
     * for 3, and unused for the rest, so a wrong type throws ClassCastException. Every branch
     * returns Unit except 3, which returns the view model.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        when (action) {
            // Immediate alert switch. For example, with realTime.maxSearches 5, maxResults 1000,
            // an immediate count of 5 and 200 results, the search is over the limit, so turning
            // the switch on is refused unless the saved search already allows immediate alerts.
            0 -> {
                val enabled = obj as Boolean
                val alertsCardBodySection = fragment.getAlertsCardBody().getBody() as EditSearchAlertsCardBodySection
                val viewModel = fragment.getViewModel()
                // The !! operators make this branch throw if the frequency settings or either
                // saved-state count is missing.
                val remoteConfig = viewModel.remoteConfigFlags.getSearchAlertFrequencySettings(null)!!
                val savedState = viewModel.savedStateHandle
                val immediateSearchesCount = savedState.get<Int>("immediate_alerts_searches_count")!!
                // Immediate alerts fit when both the searches with immediate alerts and the results stay under the configured limits
                val withinLimits = immediateSearchesCount < remoteConfig.realTime.maxSearches &&
                    savedState.get<Int>("total_results")!! < remoteConfig.realTime.maxResults
                val savedSearch = viewModel.savedSearch
                // A saved search that already has immediate alerts available passes even when it
                // is over the limits.
                val allowed = (savedSearch != null && savedSearch.isImmediateAlertsAvailable) || withinLimits
                val showImmediateUnavailable = !allowed && enabled
                val currentSearch = viewModel.currentSearch
                // A refused request clears the daily-unavailable notice so only the immediate
                // notice shows; in every other case the previous daily notice is kept.
                val showDailyUnavailable = if (!allowed && enabled) false else (currentSearch.value as SearchAdsState).showDailyAlertsUnavailable
                val search = viewModel.search
                // Turning the switch off always clears the flag. An allowed enable also turns
                // daily off, so the two frequencies never end up on together from this path. A
                // refused enable leaves immediate off and leaves daily as it was.
                if (!enabled) {
                    search.isImmediatePushEnabled = false
                } else if (allowed) {
                    search.isImmediatePushEnabled = true
                    search.isDailyPushEnabled = false
                } else {
                    search.isImmediatePushEnabled = false
                }
                // isSaving is copied from the current state so that rebuilding the state does not
                // drop an ongoing save.
                val isSaving = (currentSearch.value as SearchAdsState).isSaving
                savedState["current_search"] = SearchAdsState(search, isSaving, showImmediateUnavailable, showDailyUnavailable)
                // The checkbox follows the stored search flag, not the switch value, so a refused
                // enable is shown unchecked again.
                alertsCardBodySection.setImmediatePushNotificationsChecked((currentSearch.value as SearchAdsState).search.isImmediatePushEnabled)
                return Unit
            }
            // Daily alert switch. Unlike the immediate check, it ignores the searches count and
            // compares only total_results with daily.maxResults; for example, 600 results against
            // a limit of 500 are refused unless the saved search already allows daily alerts.
            1 -> {
                val enabled = obj as Boolean
                val alertsCardBodySection = fragment.getAlertsCardBody().getBody() as EditSearchAlertsCardBodySection
                val viewModel = fragment.getViewModel()
                val remoteConfig = viewModel.remoteConfigFlags.getSearchAlertFrequencySettings(null)!!
                val savedSearch = viewModel.savedSearch
                val savedState = viewModel.savedStateHandle
                val allowed = if (savedSearch == null || !savedSearch.isDailyAlertsAvailable) {
                    savedState.get<Int>("total_results")!! < remoteConfig.daily.maxResults
                } else {
                    true
                }
                val currentSearch = viewModel.currentSearch
                // Mirrors the immediate branch: a refused daily request clears the immediate
                // notice, and otherwise the earlier immediate notice is kept.
                val showImmediateUnavailable = if (!allowed && enabled) false else (currentSearch.value as SearchAdsState).showImmediateAlertsUnavailable
                val showDailyUnavailable = !allowed && enabled
                val search = viewModel.search
                if (!enabled) {
                    search.isDailyPushEnabled = false
                } else if (allowed) {
                    search.isImmediatePushEnabled = false
                    search.isDailyPushEnabled = true
                } else {
                    search.isDailyPushEnabled = false
                }
                val isSaving = (currentSearch.value as SearchAdsState).isSaving
                savedState["current_search"] = SearchAdsState(search, isSaving, showImmediateUnavailable, showDailyUnavailable)
                // As with the immediate switch, the checkbox is reset from the stored flag, which
                // unchecks it after a refused enable.
                alertsCardBodySection.setDailyPushNotificationsChecked((currentSearch.value as SearchAdsState).search.isDailyPushEnabled)
                return Unit
            }
            // Active search switch. It sets only the flag and carries isSaving and both
            // unavailable notices over unchanged.
            2 -> {
                val activeSearch = obj as Boolean
                val viewModel = fragment.getViewModel()
                val search = viewModel.search
                search.isActiveSearchEnabled = activeSearch
                val currentSearch = viewModel.currentSearch
                val isSaving = (currentSearch.value as SearchAdsState).isSaving
                val source = currentSearch
                val showImmediateUnavailable = (source.value as SearchAdsState).showImmediateAlertsUnavailable
                val showDailyUnavailable = (source.value as SearchAdsState).showDailyAlertsUnavailable
                val state = SearchAdsState(search, isSaving, showImmediateUnavailable, showDailyUnavailable)
                viewModel.savedStateHandle["current_search"] = state
                return Unit
            }
            // View model factory. The handle in obj becomes the new view model's saved state, and
            // every call builds a new set of dependencies.
            3 -> {
                val savedStateHandle = obj as SavedStateHandle
                val args = fragment.requireArguments()
                // The search_item argument is required; a missing one throws at the !!.
                val search = AppUtils.getParcelableCompat(args, "search_item", Search::class.java)!! as Search
                val sdkInt = Build.VERSION.SDK_INT
                // From API 34 the value is read through the typed helper; older versions use the
                // deprecated getSerializable with a safe cast. A missing or mistyped mode falls
                // back to DELETE.
                val deleteSearchMode = (if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    BundleSerializables.getDeleteSearchMode(args)
                } else {
                    args.getSerializable("delete_search_mode") as? EditSearchMode
                }) as EditSearchMode? ?: EditSearchMode.DELETE
                // Total results and area surface have no default and reach the view model args as
                // null when absent.
                val totalResults = (if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    BundleSerializables.getSearchTotalResults(args)
                } else {
                    args.getSerializable("search_total_results") as? Int
                }) as Int?
                val areaSurface = (if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    EditSearchBundles.getSearchAreaSurface(args)
                } else {
                    args.getSerializable("search_area_surface") as? Long
                }) as Long?
                val entryPoint = AppUtils.getParcelableCompat(args, "entry_point", EntryPoint::class.java) as EntryPoint?
                val context = fragment.requireContext()
                val appComponent = ServiceLocator.config
                // One dispatchers instance is shared by all the objects built below.
                val dispatchers = CoroutineDispatchers()
                val savedSearchRepository = AppHelpers.createSearchRepository(context, ServiceLocator.config)
                val preferences = PreferencesFactory.create(context, null)
                val taskListener = TaskListener(savedSearchRepository, dispatchers)
                val countDataSource = CommonUtils.getSearchDataSource(context, dispatchers)
                val searchCountUseCase = SearchCountUseCase(countDataSource, dispatchers)
                val polygonsRepository = AppHelpers.getSharedClient(context, ServiceLocator.config)
                val searchDataSource = CommonUtils.getSearchDataSource(context, dispatchers)
                val analytics = AppHelpers.createProvider(context)
                val searchClient = SearchUiUtils.buildGeocodingParams(context, ServiceLocator.getConfig().boundingBox)
                val adDataSource = CommonUtils.createContentSync(context, null)
                val serializer = CommonUtils.createSessionStore(context).getStore()
                val searchRepository = SearchRepository(searchClient, serializer, searchDataSource, analytics, adDataSource, dispatchers)
                val areaPreferences = PreferencesFactory.create(context, null)
                val zoneSelectionHelper = DataBindingAdapters.getZoneSelectionHelper()
                ServiceLocator.initialize()
                val geographicUtil = GeographicUtil(dispatchers)
                val searchAreaCalculator = SearchAreaCalculator(polygonsRepository, areaPreferences, searchRepository, zoneSelectionHelper, geographicUtil, dispatchers)
                val dataWrapper = DataWrapper(savedSearchRepository, dispatchers)
                val microzoneRepository = MicrozoneRepository(savedSearchRepository, dispatchers)
                val searchSyncHelper = SearchSyncHelper(savedSearchRepository)
                val userManager = ActionBarHelper.getUserManager(context)
                // getConfigProviders().second is cast to RemoteConfigProvider three times in this
                // branch, and each cast throws if it has another type.
                val configProvider = ServiceLocator.getConfigProviders().second as RemoteConfigProvider
                val remoteConfigProvider = RemoteConfigProvider(appComponent, configProvider, dispatchers)
                val wrapperConfigProvider = ServiceLocator.getConfigProviders().second as RemoteConfigProvider
                val componentWrapper = ComponentWrapper(preferences, wrapperConfigProvider, dispatchers)
                val trackingDelegate = AppHelpers.createSearchStore(context)
                val configProviders = ServiceLocator.getConfigProviders()
                // The view model receives the result of copy rather than the argument's
                // Search, and a null result throws.
                val searchCopy = search.copy()!!
                // The analytics map is cast unchecked to HashMap<String, Any>, so wrongly typed
                // keys or values only fail when they are read later.
                val analyticsArgs = (if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    EditSearchBundles.getSearchAnalyticsArgs(args)
                } else {
                    args.getSerializable("extra_search_analytics_args") as? HashMap<*, *>
                }) as HashMap<String, Any>?
                val viewModelArgs = EditSearchViewModelArgs(searchCopy, analyticsArgs, deleteSearchMode, totalResults, areaSurface, entryPoint)
                val viewModelConfigProvider = configProviders.second as RemoteConfigProvider
                // The argument order must match the EditSearchViewModel constructor: the two
                // RemoteConfigProvider values are different objects, one built here and one taken
                // straight from the locator.
                return EditSearchViewModel(
                    taskListener,
                    searchCountUseCase,
                    searchAreaCalculator,
                    dataWrapper,
                    microzoneRepository,
                    searchSyncHelper,
                    userManager,
                    remoteConfigProvider,
                    componentWrapper,
                    trackingDelegate,
                    preferences,
                    appComponent,
                    viewModelConfigProvider,
                    savedStateHandle,
                    viewModelArgs
                )
            }
            // Email switch. The EmailOption event is tracked on every change, whether the switch
            // was turned on or off.
            4 -> {
                val enabled = obj as Boolean
                val viewModel = fragment.getViewModel()
                viewModel.alertsTracker.track(EmailOption)
                val search = viewModel.search
                search.isEmailEnabled = enabled
                val currentSearch = viewModel.currentSearch
                val isSaving = (currentSearch.value as SearchAdsState).isSaving
                val source = currentSearch
                // Both unavailable notices and isSaving are copied from the current state, so only
                // the email flag changes.
                val showImmediateUnavailable = (source.value as SearchAdsState).showImmediateAlertsUnavailable
                val showDailyUnavailable = (source.value as SearchAdsState).showDailyAlertsUnavailable
                val state = SearchAdsState(search, isSaving, showImmediateUnavailable, showDailyUnavailable)
                viewModel.savedStateHandle["current_search"] = state
                return Unit
            }
            // Push switch. It tracks PushOption and otherwise works like the email branch,
            // changing only isPushEnabled.
            5 -> {
                val enabled = obj as Boolean
                val viewModel = fragment.getViewModel()
                viewModel.alertsTracker.track(PushOption)
                val search = viewModel.search
                search.isPushEnabled = enabled
                val currentSearch = viewModel.currentSearch
                val isSaving = (currentSearch.value as SearchAdsState).isSaving
                val source = currentSearch
                val showImmediateUnavailable = (source.value as SearchAdsState).showImmediateAlertsUnavailable
                val showDailyUnavailable = (source.value as SearchAdsState).showDailyAlertsUnavailable
                val state = SearchAdsState(search, isSaving, showImmediateUnavailable, showDailyUnavailable)
                viewModel.savedStateHandle["current_search"] = state
                return Unit
            }
            // Actions 6 and 7 both end the screen, as saved and as deleted, and return Unit.
            6 -> {
                EditSearchFragment.finishAsSaved(fragment)
                return Unit
            }
            7 -> {
                EditSearchFragment.finishAsDeleted(fragment)
                return Unit
            }
            // Action 8 does the same as 7 and finishes the screen as deleted.
            8 -> {
                EditSearchFragment.finishAsDeleted(fragment)
                return Unit
            }
            else -> {
                EditSearchFragment.finishAsSaved(fragment)
                return Unit
            }
        }
    }
}
