/*
 * Routes several callbacks of SaveSearchFragment through one function object: caseIndex is fixed
 * at construction and picks the branch, and arg carries the branch's input. The switch branches
 * read limits and counts, change the view model's search in place, and then pass a new
 * SaveSearchStateModel with recomputed error flags to the saved state handle under "SEARCH". One
 * branch builds SaveSearchViewModel and all its collaborators from the fragment arguments and
 * returns it. The remaining branches post a fragment result and dismiss the fragment. Each branch
 * casts arg to the type it expects, so an index paired with the wrong argument type fails with a
 * ClassCastException.
 */
package app.savesearch

import androidx.lifecycle.b
import androidx.lifecycle.d
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import app.advertiser.call.DataWrapper
import user.tracking.EntryPoint
import search.area.SearchAreaCalculator
import compat.BundleCompatUtils as BundleHelper
import config.AppConfig
import usecase.SearchCountUseCase
import app.data.adapter.MicrozoneRepository
import app.search.tabs.ActivationSource
import app.search.tabs.EmailToggleEvent
import app.search.tabs.PushToggleEvent
import app.events2.TaskListener
import app.filters.SearchFilterUtils
import app.geo.GeographicUtil
import app.log.AppHelpers
import app.login.UserManager
import app.map.search2.ComponentWrapper
import app.map.search2.RemoteConfigProvider
import app.map.search2.WorkHelper
import app.util.AppUtils as FragmentResultUtils
import app.repository.SearchRepository
import app.rx.SearchUiUtils
import app.shared.SerializableCompat
import app.helpers.AppUtils as StorageFactory
import app.util2.CommonUtils
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.search.data.entity.Search
import java.util.HashMap

/**
 * Each instance is bound to one fragment and one branch and can be invoked repeatedly; every call
 * reads the view model's current state again instead of keeping a copy.
 */
class SaveSearchHandler(
    val owner: SaveSearchFragment,
    val caseIndex: Int
) : (Any) -> Any {
    /**
     * Returns the value of the when expression: branch 3 yields the new SaveSearchViewModel, and
     * the other branches yield whatever their last call returns.
     */
    override fun invoke(arg: Any): Any {
        val fragment = owner
        return when (caseIndex) {
            0 -> {
                // Immediate-alert switch changed; arg is the checked state the user asked for.
                val booleanValue = arg as Boolean
                val section = fragment.alertsSection
                val viewModel = fragment.viewModel
                // The `!!` makes a missing frequency configuration throw NullPointerException
                // instead of skipping the limit checks.
                val config = viewModel.remoteConfigFlags.getSearchAlertFrequencySettings(null)!!
                val handle = viewModel.savedStateHandle
                // Throws NullPointerException when no immediate-alert count is held under this
                // key, so this branch needs that count to be available first.
                val immediateCount = (handle.b("IMMEDIATE_ALERTS_SEARCHES_COUNT") as Int?)!!
                // Immediate alerts can be enabled only while both limits are not reached.
                val withinLimits = if (immediateCount < config.realTime.maxSearches) {
                    // The total is read only when the search count is below its limit, so a
                    // missing total goes unnoticed while the count limit is already reached.
                    val totalResults = (handle.b("TOTAL_RESULTS") as Int?)!!
                    if (totalResults < config.realTime.maxResults) 1 else 0
                } else 0
                // The error is raised only for a refused enable, never when the switch is turned
                // off. Example: maxSearches 5, with 5 immediate searches and the switch turned on,
                // gives withinLimits 0 and immediateError true.
                val immediateError = withinLimits == 0 && booleanValue
                val state = viewModel.searchState
                // On a refused immediate enable, the daily error is cleared; in every other case
                // it keeps its current value.
                val dailyError = if (withinLimits == 0 && booleanValue) false else state.value.hasDailyAlertsError
                val search = viewModel.search
                if (!booleanValue) {
                    search.isImmediatePushEnabled = false
                } else if (withinLimits != 0) {
                    search.isImmediatePushEnabled = true
                    search.isDailyPushEnabled = false
                } else {
                    // Outside the limits the flag stays off even though the user asked for it.
                    search.isImmediatePushEnabled = false
                }
                val nameError = state.value.hasSearchNameError
                // The new state model carries the changed search and the recomputed alert errors;
                // the name error is copied unchanged.
                handle.d(SaveSearchStateModel(search, nameError, immediateError, dailyError), "SEARCH")
                // The switch follows the search's flag rather than arg, so a refused enable shows
                // the switch unchecked again.
                section.setImmediatePushNotificationsChecked(state.value.search.isImmediatePushEnabled)
            }
            1 -> {
                // Daily-alert switch changed. It mirrors branch 0, but only the total number of
                // results limits it.
                val booleanValue = arg as Boolean
                val section = fragment.alertsSection
                val viewModel = fragment.viewModel
                val config = viewModel.remoteConfigFlags.getSearchAlertFrequencySettings(null)!!
                val handle = viewModel.savedStateHandle
                // Throws NullPointerException when no total is held under this key.
                val totalResults = (handle.b("TOTAL_RESULTS") as Int?)!!
                // Daily alerts can be enabled only below the results limit.
                val withinLimits = if (totalResults < config.daily.maxResults) 1 else 0
                val state = viewModel.searchState
                // Example: daily maxResults 1000, with 1500 results and the switch turned on,
                // gives withinLimits 0, dailyError true and a cleared immediate error.
                val immediateError = if (withinLimits == 0 && booleanValue) false else state.value.hasImmediateAlertsError
                val dailyError = withinLimits == 0 && booleanValue
                val search = viewModel.search
                if (!booleanValue) {
                    search.isDailyPushEnabled = false
                } else if (withinLimits != 0) {
                    // Enabling daily alerts turns immediate alerts off, the reverse of branch 0.
                    search.isImmediatePushEnabled = false
                    search.isDailyPushEnabled = true
                } else {
                    search.isDailyPushEnabled = false
                }
                val nameError = state.value.hasSearchNameError
                handle.d(SaveSearchStateModel(search, nameError, immediateError, dailyError), "SEARCH")
                // As in branch 0, the switch shows the search's flag, not the requested value.
                section.setDailyPushNotificationsChecked(state.value.search.isDailyPushEnabled)
            }
            2 -> {
                // Active-search switch changed. No limit applies here, and all three error flags
                // carry over unchanged.
                val enabled = arg as Boolean
                val viewModel = fragment.viewModel
                val search = viewModel.search
                search.isActiveSearchEnabled = enabled
                val state = viewModel.searchState
                val nameError = state.value.hasSearchNameError
                val immediateError = state.value.hasImmediateAlertsError
                val dailyError = state.value.hasDailyAlertsError
                val stateModel = SaveSearchStateModel(search, nameError, immediateError, dailyError)
                viewModel.savedStateHandle.d(stateModel, "SEARCH")
            }
            3 -> {
                // Builds the view model and its dependencies from the fragment arguments.
                val handle = arg as SavedStateHandle
                val context = fragment.requireContext()
                val appConfig = AppConfig()
                val searchRepository = AppHelpers.createSearchController(context, appConfig)
                val storage = StorageFactory.buildStorage(context, null)
                val bundle = fragment.requireArguments()
                // The search argument is required; without it this branch throws
                // IllegalArgumentException.
                val parcelable = BundleHelper.getParcelableCompat(bundle, "extra_search_args", Search::class.java)
                    ?: throw IllegalArgumentException("Required value was null.")
                // The view model works on the result of copy(), and the `!!` throws if copy()
                // returns null.
                val search = (parcelable as Search).copy()!!
                val sdkInt = Build.VERSION.SDK_INT
                // From API 34 (UPSIDE_DOWN_CAKE) on, serializable extras are read through
                // SerializableCompat. Older levels use getSerializable with a safe cast, so a
                // value of the wrong type becomes null instead of throwing.
                val map: HashMap<*, *>? = if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    SerializableCompat.getAnalyticsArgs(bundle) as HashMap<*, *>?
                } else {
                    bundle.getSerializable("extra_search_analytics_args") as? HashMap<*, *>
                }
                // The total results and the search area surface are optional and may stay null
                // here.
                val totalResults: Int? = if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    SerializableCompat.getTotalResultsArgs(bundle) as Int?
                } else {
                    bundle.getSerializable("extra_search_total_results_args") as? Int
                }
                val searchAreaSurface: Long? = if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    SerializableCompat.getSearchAreaSurfaceArgs(bundle) as Long?
                } else {
                    bundle.getSerializable("extra_search_area_surface_args") as? Long
                }
                // The entry point is optional; when it is missing it stays null.
                val entryPoint = BundleHelper.getParcelableCompat(bundle, "entry_point", EntryPoint::class.java) as EntryPoint?
                val trigger: ActivationSource? = if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    SerializableCompat.getSaveDialogTriggerArgs(bundle) as ActivationSource?
                } else {
                    bundle.getSerializable("extra_save_dialog_trigger_args") as? ActivationSource
                }
                // The activation source is required, like the search, and it is also passed to the
                // SearchRepository built below.
                if (trigger == null) {
                    throw IllegalArgumentException("Required value was null.")
                }
                // Only the search and the trigger are guaranteed non-null in these arguments.
                val args = SaveSearchViewModelArgs(search, map, searchAreaSurface, totalResults, entryPoint, trigger)
                val appSettings = ServiceLocator.getConfig()
                val appFlags = ServiceLocator.getAppFlagsProvider()
                // The AppConfig instance created at the top of this branch is passed to many of
                // the collaborators below.
                val taskListener = TaskListener(searchRepository, appConfig)
                val provider = AppHelpers.createProvider(context)
                val gson = ServiceLocator.getGson()
                val workHelper = WorkHelper(searchRepository, provider, gson, appConfig)
                val dataSource = CommonUtils.createDataSource(context, appConfig)
                val countUseCase = SearchCountUseCase(dataSource, appConfig)
                val dataWrapper = DataWrapper(searchRepository, appConfig)
                val microzoneRepo = MicrozoneRepository(searchRepository, appConfig)
                val polygons = AppHelpers.getSharedClient(context, appConfig)
                val dataSource2 = CommonUtils.createDataSource(context, appConfig)
                val provider2 = AppHelpers.createProvider(context)
                val geocodingConfig = SearchUiUtils.buildGeocodingParams(context, ServiceLocator.getConfig().boundingBox)
                val contentSync = CommonUtils.createContentSync(context, null)
                val sessionStore = CommonUtils.createSessionStore(context).getStore()
                // This searches.SearchRepository feeds only the SearchAreaCalculator; it is not
                // the repository that the view model receives.
                val searchRepo = searches.SearchRepository(geocodingConfig, sessionStore, dataSource2, provider2, contentSync, appConfig)
                val filterUtils = SearchFilterUtils.create()
                ServiceLocator.warmUp()
                val geo = GeographicUtil(appConfig)
                val areaCalculator = SearchAreaCalculator(polygons, storage, searchRepo, filterUtils, geo, appConfig)
                val flags2 = ServiceLocator.getAppFlagsProvider()
                ServiceLocator.getProvider()
                val remote2 = flags2.remoteConfig as RemoteConfigProvider
                // This SearchRepository, built with the trigger and an empty set, is the one
                // passed to the view model.
                val searchRepo2 = SearchRepository(remote2, storage, trigger, emptySet(), appConfig)
                val userManager = UserManager(context)
                val config2 = ServiceLocator.getConfig()
                val remote3 = ServiceLocator.getAppFlagsProvider().remoteConfig as RemoteConfigProvider
                // This RemoteConfigProvider wraps the config and the remote config read from
                // ServiceLocator. The view model receives it as a second provider, next to the
                // remote config cast from appFlags.
                val remoteConfig = RemoteConfigProvider(config2, remote3, appConfig)
                val remote4 = ServiceLocator.getAppFlagsProvider().remoteConfig as RemoteConfigProvider
                val componentWrapper = ComponentWrapper(storage, remote4, appConfig)
                val trackingDelegate = AppHelpers.createSearchStore(context)
                val remote5 = appFlags.remoteConfig as RemoteConfigProvider
                // The new view model is this branch's value and therefore the result of invoke;
                // handle is the SavedStateHandle received as arg.
                SaveSearchViewModel(
                    appSettings, remote5, taskListener, workHelper, countUseCase, areaCalculator, dataWrapper,
                    microzoneRepo, searchRepo2, userManager, remoteConfig, componentWrapper, trackingDelegate,
                    storage, handle, args
                )
            }
            4 -> {
                // Email switch changed: EmailToggleEvent is tracked before the flag is set, and
                // the error flags carry over unchanged.
                val booleanValue = arg as Boolean
                val viewModel = fragment.viewModel
                val event = EmailToggleEvent
                viewModel.eventEmitter.track(event)
                val search = viewModel.search
                search.isEmailEnabled = booleanValue
                val state = viewModel.searchState
                val nameError = state.value.hasSearchNameError
                val immediateError = state.value.hasImmediateAlertsError
                val dailyError = state.value.hasDailyAlertsError
                val stateModel = SaveSearchStateModel(search, nameError, immediateError, dailyError)
                viewModel.savedStateHandle.d(stateModel, "SEARCH")
            }
            5 -> {
                // Push switch changed: same flow as branch 4, but with PushToggleEvent and
                // isPushEnabled.
                val booleanValue = arg as Boolean
                val viewModel = fragment.viewModel
                val event = PushToggleEvent
                viewModel.eventEmitter.track(event)
                val search = viewModel.search
                search.isPushEnabled = booleanValue
                val state = viewModel.searchState
                val nameError = state.value.hasSearchNameError
                val immediateError = state.value.hasImmediateAlertsError
                val dailyError = state.value.hasDailyAlertsError
                val stateModel = SaveSearchStateModel(search, nameError, immediateError, dailyError)
                viewModel.savedStateHandle.d(stateModel, "SEARCH")
            }
            6 -> {
                // Posts the SaveSearch entry point under request key "2" and then dismisses. The
                // result is set before dismiss is called.
                val result = bundleOf(Pair("extra_search_entry_point_args", EntryPoint.SaveSearch))
                FragmentResultUtils.setFragmentResult(result, fragment, "2")
                fragment.dismiss()
            }
            7 -> {
                // Branches 7 and 8 both post an empty result under request key "3" and then
                // dismiss.
                val result = Bundle()
                FragmentResultUtils.setFragmentResult(result, fragment, "3")
                fragment.dismiss()
            }
            8 -> {
                val result = Bundle()
                FragmentResultUtils.setFragmentResult(result, fragment, "3")
                fragment.dismiss()
            }
            else -> {
                // Any index not handled above behaves like branch 6.
                val result = bundleOf(Pair("extra_search_entry_point_args", EntryPoint.SaveSearch))
                FragmentResultUtils.setFragmentResult(result, fragment, "2")
                fragment.dismiss()
            }
        }
    }
}
