/*
 * Routes callbacks from the search results fragment by a case number fixed at construction, and
 * invoke casts its single argument to the type that case expects. Cases 0 to 5 react to chip,
 * contact and agency events by logging, tracking, calling the presenter or launching jobs on the
 * view model's scope. Case 6 turns a SavedStateHandle into a new SearchResultsViewModel, building
 * its dependencies from the fragment's context and arguments. Any other case number handles
 * changes in network availability.
 */
package search.results2

import preferences.AppPreferences
import agency.Agency
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account.LazyViewModelProvider
import app.ad.DelegatingHandler
import app.common.util.NetworkUtils
import app.common2.CrashReportHandler
import app.delegating.DelegatingAdapter
import app.device.ListingHelper
import app.geo.GeographicUtil
import app.helpers.AppUtils as HelpersAppUtils
import app.log.AppHelpers
import app.logging.AppLogger
import app.map.search2.RemoteConfigProvider
import app.markers.MarkersRepository
import app.metro3.MixedDataHolder
import app.network2.MapSearchApi
import app.network2.MarkersApi
import app.rx.SearchUiUtils
import app.search.tabs.AllFiltersTabEvent
import app.search.tabs.SortTabEvent
import app.support.AppUtils
import app.util2.CommonUtils
import app.util5.DispatchHolder
import app.util5.ObjectHolder
import com.google.android.gms.internal.measurement.I1_2
import config.AppConfig
import contact.ContactArguments
import filterfactory.RowFilterFactory
import obnevan.RoomCountFormatter
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.launch
import app.ad.projection.SavedAdsProjector
import messaging.MessagingProvider
import metadata.MetadataHolder
import monitoring.CrashMonitoring
import repository.SearchRepository
import search.results.SearchResultsCoordinator
import search.ui.model.ChipFilter
import tracker.SearchTrackerHolder
import metadata.ActionBarHelper
import user.tracking.AnalyticsManager
import utils.CollectionUtils
import androidx.preference.PreferenceManager
import database.DatabaseProvider
import filterstore.FilterStore
import geometry.PolygonAreaCalculator
import paging.PagedAdsLoader
import searchlocal.SearchLocalDataSource
import searchnotifications.SearchNotificationsRepository
import settings.UserSettingsRepository
import user.tracking.AnalyticsValues

/**
 * caseId chooses the branch on every invoke, and viewModel here is the fragment, whose own
 * viewModel and presenter the branches reach through.
 */
class SearchResultsHandler(private val viewModel: SearchResultsFragment, private val caseId: Int) : Function1<Any?, Any?> {
  override fun invoke(param1: Any?): Any? {
    // Each branch first casts param1 with as, so a null or wrongly typed argument throws before
    // that branch does any work.
    when (caseId) {
      0 -> {
        val filter = param1 as ChipFilter
        val companion = SearchResultsFragment
        val searchResultsViewModel = viewModel.viewModel
        AppLogger.info(
          "SearchResultsViewModel",
          "Open filter $filter"
        )
        val search = searchResultsViewModel.currentSearch
        val filterId = filter.id
        // Either all-filters id, icon or text, opens the full filter screen, and every other id
        // goes to the sort or row-filter path below.
        val isAllFilterIcon = filterId == "all_filters_icon"
        val analyticsManager = AnalyticsManager
        if (!isAllFilterIcon && filterId != "all_filters_text") {
          if (filterId == "ordina") {
            analyticsManager.track(SortTabEvent)
            // The sort options are fetched in viewModelScope, so the job is cancelled if the view
            // model is cleared before it finishes.
            searchResultsViewModel.viewModelScope.launch(
              block = FetchSortOrdersJob(searchResultsViewModel, search, null)
            )
          } else {
            val rowFilter = filter.rowFilter
            // A chip without a row filter, or one whose detail lookup returns null, is logged but
            // otherwise ignored.
            if (rowFilter != null) {
              val database = searchResultsViewModel.databaseProvider.get()
              // use closes the database after the block, even when loadSearch or getFilterDetail
              // throws.
              database.use {
                database.loadSearch(search)
                val filterDetailOrNull = database.getFilterDetail(rowFilter)
                if (filterDetailOrNull != null) {
                  searchResultsViewModel.sendAction(RowFilterFactory.createSection(filterDetailOrNull, search))
                }
              }
            }
          }
        } else {
          analyticsManager.track(AllFiltersTabEvent)
          searchResultsViewModel.openSearchAllFilters(search)
        }
        Unit
      }
      // Cases 1 and 2 both open the contact screen with the same arguments, and a null presenter
      // means the event is dropped.
      1 -> {
        val contactArguments = param1 as ContactArguments

        val companion = SearchResultsFragment
        val searchResultsPresenter = viewModel.presenter
        if (searchResultsPresenter != null) {
          searchResultsPresenter.openContact(contactArguments)
        }
        Unit
      }
      2 -> {
        val contactArguments = param1 as ContactArguments

        val companion = SearchResultsFragment
        val searchResultsPresenter = viewModel.presenter
        if (searchResultsPresenter != null) {
          searchResultsPresenter.openContact(contactArguments)
        }
        Unit
      }
      // Unlike cases 1 and 2, this reports a contact click to the presenter rather than opening
      // the contact screen.
      3 -> {
        val contactArguments = param1 as ContactArguments

        val companion = SearchResultsFragment
        val searchResultsPresenter = viewModel.presenter
        if (searchResultsPresenter != null) {
          searchResultsPresenter.onContactClicked(contactArguments)
        }
        Unit
      }
      4 -> {
        val contactArguments = param1 as ContactArguments

        val companion = SearchResultsFragment
        val searchResultsViewModel = viewModel.viewModel
        // The ads load runs in viewModelScope with the contact arguments, and invoke returns
        // without waiting for it.
        searchResultsViewModel.viewModelScope.launch(block = LoadAdsJob(searchResultsViewModel, contactArguments, null))
        Unit
      }
      5 -> {
        val agency = param1 as Agency

        val companion = SearchResultsFragment
        val searchResultsViewModel = viewModel.viewModel
        Unit
      }
      // Case 6 is the only case whose result matters, because it returns the new view model
      // instead of Unit.
      6 -> {
        val savedState = param1 as SavedStateHandle

        val companion = SearchResultsFragment
        val fragment = viewModel
        val context = fragment.requireContext()
        val arguments = fragment.requireArguments()
        // The fragment must carry SearchResultsArgs under search_results_args, and
        // requireArguments or checkNotNull throws IllegalStateException otherwise.
        val args = AppUtils.getParcelableCompat(arguments, "search_results_args", SearchResultsArgs::class.java) as SearchResultsArgs?
        checkNotNull(args)
        val configuration = ServiceLocator.getConfig()
        val gson = ServiceLocator.getGson()
        val locale = configuration.boundingBox
        val createProvider = AppHelpers.createProvider(context)
        val listingConfig = SearchUiUtils.buildGeocodingParams(context, locale)
        // One AppConfig instance is created here and shared by every dependency built below that
        // takes a config.
        val appConfig = AppConfig()
        val dataSource = CommonUtils.createDataSource(context, appConfig)
        val sessionStore = CommonUtils.createSessionStore(context)
        val client = sessionStore.requestBuilder
        val storage = HelpersAppUtils.buildStorage(context, null)
        val contentSync = CommonUtils.createContentSync(context, null)
        val searchRepository = SearchRepository(listingConfig, client, dataSource, createProvider, contentSync, appConfig)
        val repository = AppHelpers.getSharedClient(context, configuration)
        val extendedSearchRepository = AppHelpers.createSearchController(context, appConfig)
        val delegatingDelegate = AppHelpers.createSearchStore(context)
        // A second storage is built from the same context. The markers filters come from the first
        // storage, while the FilterStore and both DatabaseProviders use this one.
        val storage1 = HelpersAppUtils.buildStorage(context, null)
        val baseApplication = ServiceLocator.provider
        val appFlagsProvider = baseApplication.appFlagsProvider
        val provider2 = CommonUtils.createTracker(context)
        val holder = MixedDataHolder(provider2)
        // warmUp runs after the tracker holder is built and before the geographic and messaging
        // pieces. initialize is called later, before the search tracker is created.
        ServiceLocator.warmUp()
        val util2 = GeographicUtil(appConfig)
        val userManager = ActionBarHelper.createUserManager(context)
        val adSource = CollectionUtils.createAdSource(context, appConfig)
        val getInstance = MessagingProvider.createFromService(MessagingProvider.getService())
        val provider3 = I1_2(17, userManager, adSource)
        val messagingRepository = ObjectHolder(getInstance, provider3, userManager, 18)
        // Both Retrofit instances are force-unwrapped, so building the view model throws
        // NullPointerException if either one is still null.
        val containerClass = NetworkUtils.apiRetrofit!!.create(MapSearchApi::class.java)
        val instance2 = NetworkUtils.mainRetrofit!!.create(MarkersApi::class.java)
        val filters = storage.createConfig()
        val holderMarkersApi = MarkersRepository(containerClass, instance2, gson, configuration, client, filters, createProvider, appConfig)
        val delegatingHandler = DelegatingHandler(holderMarkersApi, 18)
        val remoteConfigProvider = ListingHelper.buildTracker(context)
        ServiceLocator.initialize()
        val tracker = SearchTrackerHolder(AnalyticsValues)
        val rowFilterFactory = RowFilterFactory
        val provider4 = FilterStore(storage1)
        // A crash monitor is created only when the config reports debug mode, and otherwise null
        // is passed to the view model.
        val remoteConfigProvider2 = if (ServiceLocator.getConfig().isDebugMode) CrashMonitoring.create(context, appConfig) else null
        val legacyMode = configuration.isLegacyMode
        val listingsApi = SearchResultsCoordinator(searchRepository)
        val remoteConfigProvider3 = RemoteConfigProvider(createProvider, storage1, appConfig, 11)
        val searchHelper = I1_2(20, extendedSearchRepository, appConfig)
        val remoteConfigProvider5 = RemoteConfigProvider(20, extendedSearchRepository, appConfig)
        val crashReportHandler = CrashReportHandler(extendedSearchRepository, appConfig)
        val delegatingAdapter = DelegatingAdapter(holder, appConfig, 26)
        val viewModel = CommonUtils.createApiComponent(context)
        val objectHolder = ObjectHolder(viewModel, extendedSearchRepository, appConfig, 15)
        val componentHolder = DispatchHolder(gson, 8)
        val filteredListSource = SavedAdsProjector(
          dataSource,
          0,
          8,
          componentHolder
        )
        val loadSearchJob = DispatchHolder(gson, 8)
        val instance1 = AppPreferences(context)
        val dataWrapper = ActionBarHelper.createDataWrapper(context)
        val metadataHolder = MetadataHolder(context)
        val resources = context.getResources()
        val roomCountFormatter = RoomCountFormatter(resources)
        if (configuration.isDebugMode) {
          // Never returns
          HelpersAppUtils.fail()
        }
        // DatabaseProvider, SearchLocalDataSource and SearchNotificationsRepository are each
        // passed twice as separate instances, while metadataHolder is passed twice as the same
        // object. args gives the view model the search, start mode and sort order the screen opens
        // with.
        val viewModelFactory = SearchResultsViewModel(savedState, tracker, DatabaseProvider(storage1), dataSource, rowFilterFactory, UserSettingsRepository(PreferenceManager.getDefaultSharedPreferences(context)), DatabaseProvider(storage1), provider4, PolygonAreaCalculator(), createProvider, PagedAdsLoader(holderMarkersApi), searchRepository, remoteConfigProvider2, listingsApi, SearchLocalDataSource(extendedSearchRepository), searchHelper, SearchLocalDataSource(extendedSearchRepository), crashReportHandler, delegatingAdapter, SearchNotificationsRepository(), SearchNotificationsRepository(), appConfig, roomCountFormatter, metadataHolder, metadataHolder, instance1, dataWrapper, args)
        return viewModelFactory
      }
      else -> {
        // Every caseId other than 0 to 6 lands here and expects a Boolean network flag.
        val isNetworkAvailable = param1 as Boolean

        val companion = SearchResultsFragment
        val searchResultsViewModel = viewModel.viewModel
        AppLogger.debug(
          "SearchResultsViewModel",
          "Network is available $isNetworkAvailable"
        )

        val booleanValue = isNetworkAvailable
        // isReady follows the flag both ways, but the location state is reset to NoneAction only
        // when the flag is true, and false leaves it unchanged.
        searchResultsViewModel.isReady = booleanValue
        if (booleanValue) {
          searchResultsViewModel.locationTypeState.value = NoneAction
        }
        Unit
      }
    }
    // Reached by every case except 6, so those callers always get Unit back.
    return Unit
  }
}
