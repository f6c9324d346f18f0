/*
 * Runs the app's main screen: a bottom navigation bar over a fragment container, with
 * MainPresenter doing most of the work through the presenter field and calling back into this
 * activity as its view. setupData builds the managers, handlers and presenter, fills the bottom
 * bar from the presenter's menu repository, enqueues background work, and then either sends the
 * start intent to a screen or, on a soft restart, restores the state that onSaveInstanceState
 * wrote. onNewIntent sends later intents through a similar but not identical chain of extras. The
 * lateinit fields are set only in setupData, so onStart, onResume, onNewIntent,
 * onSaveInstanceState and onDestroy need it to have run first. Every screen opened for a result
 * goes through one of the launchers registered as fields.
 */
package it.mivenia.android

import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import app.account.FlowHandler as AdsActionHandler
import app.account.UserSyncSource
import adsdkimpl.AdsSdkManagerImpl
import adtracking.AdTrackers
import analytics.Analytics
import com.google.android.material.navigation.NavigationBarView
import user.tracking.EntryPoint
import auth.AuthHost
import callbacks.SdkReadyCallback
import com.google.android.material.snackbar.Snackbar
import common.ErrorView
import common.FeedbackHost
import common.LoadingView
import messages.SnackBarHost
import common.UrlOrigin
import api.ApiClient
import config.BuildConfigWrapper
import contracts.AppResultContract
import databinding.HomeBinding
import di.ActivityModule
import di.AppModules
import dialogs.DialogUtils
import factories.Factories
import app.delegating.DelegatingAdapter
import country.CountryHelper
import app.dispatch.TaskDispatcher
import gr.spitogatos.android.SpitogatosApplication
import app.homepage.HomePageFragment
import homepage.HomePageHost
import homepage.HomePageListener
import homepage.HomePageNavigator
import messaging.MessagingProvider
import io.sentry.b1_2
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.ServiceLocator
import app.login.LogoutListener
import it.mivenia.android.domain.DomainService as UseCaseAdapter
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.sync.ZalreTixWorker
import it.mivenia.android.sync.ConvertAnonymousAdsWorker
import it.mivenia.android.sync.ConvertSearchesWorker
import it.mivenia.android.property.myhome.presentation.WebViewMyHomeActivity
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity
import it.mivenia.android.property.valuation.presentation.WebViewPropertyValuationActivity
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import app.util.AppUtils
import location.LocationSearchCallback
import login.LoginWebViewResultInput
import loginsource.LoginSource
import logging.Logger
import main.BaseBindingActivity
import app.presentation.MainPresenter
import app.presentation.MainPresenterCallbacks as MainPresenterCallback
import app.presentation.cancel
import app.auth.social.SocialUser
import auth.AuthView
import login.LoginIntentFactory
import main.MainView
import app.main.events.MainActivityFunction as MainActivityAction
import app.main.events.MainEventHandler as MainActivityCallback
import app.main.events.ContentChangeObserver as MainActivityContentListener
import app.main.events.MainActivityFunction
import app.main.events.ScreenFragmentFactory as MainFragmentFactory
import app.main.events.PushMovedTooltipClickAdapter as PushSectionActionListener
import managers.Managers
import login.LoginContract
import navigation.NavigationHost
import prefs.PreferencesWrapper
import providers.Providers
import pushconfig.PushSectionConfig
import pushconfig.PushSectionVariant
import pushstorage.PushSectionStorage
import receivers.LocalizeAdsReceiver
import app.util5.ObjectHolder
import repository.MenuItemRepoImpl
import requests.IntentRequest
import search.results2.SearchResultsArgs
import search.results2.SearchResultsFragment
import searchresults.SearchResultsHost
import search.results2.StatusListener
import search.ui.model.SortOrderUiModel
import search.ui.model.SearchMode as ResultsViewMode
import app.auth.callbacks.GoogleSignInHandler as OneTapSignInWrapper
import support.ConfigFlags
import support.middleTabVariant
import app.map.search2.DelegatingHelper
import tasks.ManagerTask
import app.ui.tooltip.Tooltip as TooltipView
import tracking.ScreenTracker
import metadata.ScreenUtils
import urls.UrlUtils
import contact.ActionFactory

/**
 * Implements the host, listener, view and navigator interfaces that fragments and the presenter
 * call, so their callbacks land in the methods below and end up on the presenter's state or on the
 * binding's bottom bar and fragment container.
 */
class MainActivity : BaseBindingActivity<HomeBinding>(), HomePageHost, HomePageListener, HomePageNavigator,
    SearchResultsHost, NavigationHost, StatusListener, MainView, FeedbackHost, ErrorView, SnackBarHost,
    LoadingView, AuthHost, AuthView {

    /**
     * Assigned in setupData. onStart registers it for the localize-ads action and onStop
     * unregisters it, so it is registered only while the activity is started; reading it before
     * setupData throws UninitializedPropertyAccessException.
     */
    lateinit var localizeAdsBroadcastReceiver: LocalizeAdsReceiver

    /**
     * Assigned in setupData and read only through localizeAdsDelegate.
     */
    lateinit var sentryHelper: b1_2

    /**
     * Built in setupData from the user, search, contact, push and property-account managers with
     * EntryPoint.Home. It starts one-tap sign-in only when the start intent marks a restart from
     * onboarding.
     */
    lateinit var oneTapSignInWrapper: OneTapSignInWrapper

    /**
     * Created in setupData. Almost every other lifecycle method reads it, so it must be assigned
     * before any of them runs.
     */
    lateinit var presenter: MainPresenter

    /** The context and the loading dialog of the reload of the ads in the user's language. */
    val localizeAdsDelegate: b1_2
        get() = sentryHelper

    /**
     * All launchers are registered as property initializers, so registration happens while the
     * activity is constructed; AndroidX requires registerForActivityResult before the activity is
     * started. Each pairs a contract with a MainActivityCallback whose second argument differs per
     * launcher, and the result arrives in that callback.
     */
    val imagePickerLauncher = this.registerForActivityResult(
        AppResultContract(25),
        MainActivityCallback(this, 5)
    )

    /**
     * Used by openUrl with a LoginWebViewResultInput. Its result goes to callback 7.
     */
    private val permissionLauncher = this.registerForActivityResult(
        AppResultContract(2),
        MainActivityCallback(this, 7)
    )

    /**
     * Used by openPropertyValuation. Its result goes to callback 8.
     */
    val propertyValuationLauncher = this.registerForActivityResult(
        AppResultContract(10),
        MainActivityCallback(this, 8)
    )

    /**
     * Takes an AppResultContract(24) input. Its result goes to callback 9.
     */
    val pushSettingsLauncher = this.registerForActivityResult(
        AppResultContract(24),
        MainActivityCallback(this, 9)
    )

    /**
     * Built on first use, so the first showLoading or hideLoading creates the dialog. Both cast it
     * to ProgressDialog before checking isShowing.
     */
    private val progressDialog by lazy { DialogUtils.createProgressDialog(this) }

    /**
     * Used by openMyHome. Its result goes to callback 10.
     */
    val myHomeLauncher = this.registerForActivityResult(
        AppResultContract(10),
        MainActivityCallback(this, 10)
    )

    /**
     * Shared by openSellProperty and openSellPropertyForResult, so both deliver to callback 11.
     */
    val sellPropertyLauncher = this.registerForActivityResult(
        AppResultContract(10),
        MainActivityCallback(this, 11)
    )

    /**
     * Used by openSlidingWebView, which the publish deep links also reach. Its result goes to
     * callback 12.
     */
    val webViewSlidingLauncher = this.registerForActivityResult(
        AppResultContract(10),
        MainActivityCallback(this, 12)
    )

    private val publishLauncher = this.registerForActivityResult(
        AppResultContract(10),
        MainActivityCallback(this, 0)
    )

    /**
     * Of the nine launchers, this is the only one built on LoginContract rather than
     * AppResultContract.
     */
    val notificationPermissionLauncher = this.registerForActivityResult(
        LoginContract(1),
        MainActivityCallback(this, 1)
    )

    /**
     * The inflated HomeBinding provides bottomNav, container and root, which the navigation,
     * snackbar and home page methods use.
     */
    override fun inflateBinding(inflater: LayoutInflater): HomeBinding {
        return HomeBinding.inflate(inflater)
    }

    override fun onFirstStart() {}

    override fun onReadyForInteraction() {
        ScreenUtils.prepareForInteraction(this)
    }

    /**
     * The isShowing check keeps repeated calls from showing the dialog again. Together with
     * hideLoading, it lets setLoading be called with the same value many times.
     */
    override fun showLoading() {
        if (!(progressDialog as ProgressDialog).isShowing) {
            DialogUtils.setShowing(progressDialog as ProgressDialog, true)
        }
    }

    /**
     * Hides only a dialog that is showing. Calling this before any showLoading still creates the
     * lazy dialog just to read isShowing.
     */
    override fun hideLoading() {
        if ((progressDialog as ProgressDialog).isShowing) {
            DialogUtils.setShowing(progressDialog as ProgressDialog, false)
        }
    }

    /**
     * Left empty; the bottom navigation is built in setupData after the presenter exists.
     */
    override fun setupViews(savedInstanceState: Bundle?) {}

    /**
     * The order matters here. The receiver and observers come first, then the managers and
     * handlers, then the presenter, which the menu, work and intent code read back. Intent routing
     * or state restore comes next, then the login action and the restart flag. The back callback
     * is registered last.
     */
    override fun setupData(savedInstanceState: Bundle?) {
        // Has to be assigned here because onStart registers it and onStop unregisters it.
        localizeAdsBroadcastReceiver = LocalizeAdsReceiver(this, 4)
        sentryHelper = b1_2(this)

        // Each observer gets the activity lifecycle, the content resolver and a map from content
        // URI to a flag. Sync, auth-error, notification and message changes go to listener 0. User
        // and search changes go to listener 1, and searchUri is the only URI flagged true.
        observers.ContentChangeObserver(
            lifecycle,
            contentResolver,
            mapOf(
                ImmoContentProvider.syncStartForceUri to false,
                ImmoContentProvider.syncEndUri to false,
                ImmoContentProvider.syncAuthErrorUri to false,
                ImmoContentProvider.notificationsUri to false,
                ImmoContentProvider.messagesUri to false,
            ),
            MainActivityContentListener(this, 0)
        )

        observers.ContentChangeObserver(
            lifecycle,
            contentResolver,
            mapOf(
                ImmoContentProvider.userUri to false,
                ImmoContentProvider.searchUri to true,
            ),
            MainActivityContentListener(this, 1)
        )

        val appContext = this.applicationContext

        ServiceLocator.appComponent().reviewManagerProvider().create(this)

        // The same flow manager goes both into flowUseCase and straight into the presenter.
        val activityFlow = ActivityModule.flowManager(DelegatingAdapter(CountryHelper(this, 0), 17))

        val buildConfig = BuildConfigWrapper()

        val userManager = Managers.userManager(appContext)

        // This tracking manager is built on the application context and goes to trackingUseCase
        // and the presenter. A second one, built on the activity, goes to ActionFactory further
        // down.
        val trackingManager = Factories.trackingManager(appContext, buildConfig)

        val propertyAccountManager = Managers.propertyAccountManager(appContext)

        val messagesManager = Factories.messagesManager(appContext)

        val searchesManager = Managers.searchesManager(appContext)

        val contactManager = ActivityModule.contactManager(this)

        val pushManager = ActivityModule.pushManager(this)

        val activityTracker = ServiceLocator.appComponent().createTracker()

        val appConfig = ServiceLocator.config()

        // The tracker is handed over here and initialized with the activity only afterwards.
        oneTapSignInWrapper = OneTapSignInWrapper(
            searchesManager,
            contactManager,
            pushManager,
            userManager,
            propertyAccountManager,
            this,
            activityTracker,
            appConfig,
            EntryPoint.Home
        )

        activityTracker.initialize(this)

        val adTracker = AdTrackers.create(this, buildConfig)

        val bundleResultActions = Factories.bundleResultActions(appContext)

        val flowUseCase = UseCaseAdapter(activityFlow, 0)
        val trackingUseCase = UseCaseAdapter(trackingManager, 1)

        val adsConfig = ServiceLocator.config()
        val adsConfigFlags = Providers.configFlags(this)
        // Keeps only the data sources that implement LogoutListener, and UserSyncSource receives
        // just those.
        val adListeners = ServiceLocator.createDataSourceList().filterIsInstance<LogoutListener>()

        val adsSyncHandler = UserSyncSource(
            adsConfig,
            userManager,
            contentResolver,
            propertyAccountManager,
            messagesManager,
            adsConfigFlags,
            adListeners,
            searchesManager,
            adTracker
        )

        val adsRepository = Providers.adsRepository(this, buildConfig)
        val managerTask = ManagerTask(userManager, messagesManager, adsRepository, 2)

        // Each handler pairs a MainActivityFunction index with a MainActivityAction index: (0,1),
        // (2,2), (3,3), (4,4), (5,5), and (1,0) for publish. The pairs do not line up one to one,
        // so check both numbers when changing a handler. Intent routing later calls open() on the
        // published list and published detail handlers.
        val publishedListHandler = AdsActionHandler(userManager, MainActivityFunction(this, 0), MainActivityAction(this, 1))
        val publishedDetailHandler = AdsActionHandler(userManager, MainActivityFunction(this, 2), MainActivityAction(this, 2))
        val sellHandler = AdsActionHandler(userManager, MainActivityFunction(this, 3), MainActivityAction(this, 3))
        val valuationHandler = AdsActionHandler(userManager, MainActivityFunction(this, 4), MainActivityAction(this, 4))
        val myHomeHandler = AdsActionHandler(userManager, MainActivityFunction(this, 5), MainActivityAction(this, 5))
        val publishHandler = AdsActionHandler(userManager, MainActivityFunction(this, 1), MainActivityAction(this, 0))

        val menuCallback = MainActivityCallback(this, 2)

        val featureFlags = ServiceLocator.config()
        // middleTabVariant(null) is evaluated again in each branch below rather than stored once.
        val configFlags = ServiceLocator.provider.appFlagsProvider.second as ConfigFlags

        // The middle tab depends on the remote variant and on the enabled features
        val isSellVariant = configFlags.middleTabVariant(null) == "sell"
        // Worked cases: "sell" with sell enabled keeps the sell tab. "appraisal" with appraisal
        // enabled gives the appraisal tab. "sell" with sell disabled and publish enabled falls
        // through to the publish tab. Any unknown variant with sell enabled keeps sell. With sell
        // and publish both disabled and no matching variant, the result is null.
        var middleTabMenuItemId: Int? = R.id.menu_tab_sell
        // The fallback chain runs unless the variant is "sell" and sell is enabled.
        if (!isSellVariant || !featureFlags.isSellEnabled()) {
            if (configFlags.middleTabVariant(null) == "appraisal" && featureFlags.isAppraisalEnabled()) {
                middleTabMenuItemId = R.id.menu_tab_property_appraisal
            } else if (configFlags.middleTabVariant(null) == "publish" && featureFlags.isPublishEnabled()) {
                middleTabMenuItemId = R.id.menu_tab_publish
            } else if (configFlags.middleTabVariant(null) == "myHome" && featureFlags.isMyHomeEnabled()) {
                middleTabMenuItemId = R.id.menu_tab_my_home
            } else if (!featureFlags.isSellEnabled()) {
                // A null here means no middle tab, because listOfNotNull below drops it.
                middleTabMenuItemId = if (featureFlags.isPublishEnabled()) R.id.menu_tab_publish else null
            }
        }

        // The order of this list is the order of the bar. Home, favorites and more are always
        // present, so the bar has three to five items; with no middle tab and my properties
        // disabled, it has three.
        val menuItemsList = listOfNotNull(
            R.id.menu_home,
            R.id.menu_tab_favorites,
            middleTabMenuItemId,
            if (featureFlags.isMyPropertiesEnabled()) R.id.menu_tab_my_properties else null,
            R.id.menu_tab_more,
        )

        val menuItemRepo = MenuItemRepoImpl(menuItemsList)

        val useCaseTrackingManager = Factories.trackingManager(this, buildConfig)
        val useCaseUserManager = Managers.userManager(this)
        val useCaseFactory = ActionFactory(7, useCaseTrackingManager, useCaseUserManager)

        val pushConfig = ServiceLocator.config()
        val preferencesWrapper = PreferencesWrapper(this)
        val pushSectionStorage = PushSectionStorage(preferencesWrapper)
        val pushSectionConfig = PushSectionConfig(pushConfig)
        // onResume reads this helper back by casting its a field to PushSectionStorage and its b
        // field to PushSectionConfig, so those are the types it expects there.
        val pushSectionHelper = b1_2(pushSectionStorage, pushSectionConfig)

        val historySearchesManager = AppModules.historySearchesManager(this, ServiceLocator.config())
        val savedSearchesManager = Factories.savedSearchesManager(this)
        val presenterContactManager = ActivityModule.contactManager(this)
        val menuRepository = Providers.menuRepository(this)

        // The presenter receives this activity as its view. The code below reaches the menu
        // repository and the view through the presenter instead of through the local values.
        presenter = MainPresenter(
            appContext,
            this,
            bundleResultActions,
            activityFlow,
            userManager,
            messagesManager,
            searchesManager,
            trackingManager,
            menuRepository,
            flowUseCase,
            trackingUseCase,
            adsSyncHandler,
            managerTask,
            publishedListHandler,
            publishedDetailHandler,
            sellHandler,
            valuationHandler,
            myHomeHandler,
            propertyAccountManager,
            publishHandler,
            menuCallback,
            menuItemRepo,
            useCaseFactory,
            pushSectionHelper,
            historySearchesManager,
            savedSearchesManager,
            presenterContactManager,
        )

        val mainPresenter = presenter
        val menuItems = mainPresenter.menuItemRepo.items
        val mainView = mainPresenter.view
        val bottomNav = mainView.binding.bottomNav
        // Each item is added with its own group, id, order, title and icon. The bar is filled each
        // time setupData runs on a new activity instance, including a soft restart.
        for (menuItem in menuItems) {
            bottomNav.menu.add(menuItem.groupId, menuItem.itemId, menuItem.order, menuItem.title)
                .setIcon(menuItem.icon)
        }
        bottomNav.isItemHorizontalTranslationEnabled = true
        bottomNav.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        // Every tab change goes through this listener, including the ones made in code by
        // selectMenuItem, because setting selectedItemId on the bar fires it.
        bottomNav.setOnItemSelectedListener(MainActivityCallback(mainView, 6))

        val startIntent = intent

        // The ZalreTix request runs only when enabled and only with a network connection. A failed
        // run retries with linear backoff starting at WorkManager's minimum backoff. enqueue is
        // not unique work, so each new activity instance adds another request.
        if (ServiceLocator.config().isZalreTixEnabled()) {
            val workManager = WorkManager.getInstance(mainPresenter.context)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = OneTimeWorkRequest.Builder(ZalreTixWorker::class.java)
                .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .build()
            workManager.enqueue(request)
        }
        // The ads and searches that the anonymous user keeps in an earlier form are converted (each
        // worker does nothing for a signed-in user).
        WorkManager.getInstance(mainPresenter.context).enqueue(
            listOf(OneTimeWorkRequest.from(ConvertAnonymousAdsWorker::class.java), OneTimeWorkRequest.from(ConvertSearchesWorker::class.java))
        )

        // A null bundle means a fresh start: the home fragment tag is pushed and the intent
        // decides the first screen. Otherwise the presenter state saved by onSaveInstanceState is
        // read back.
        if (savedInstanceState == null) {
            mainPresenter.backStack.push("HomePageFragment")
            // The first match wins, in this order: search plus view mode, push search, new-ads
            // button, search alone, saved ads, saved searches, messaging thread, menu item, my
            // home, publish, published list, published detail, valuation, and otherwise the home
            // page. An intent carrying both saved_ads_args and messaging_thread only opens
            // favorites.
            if (startIntent.hasExtra("search_args") && startIntent.hasExtra("view_mode")) {
                mainPresenter.handleSearchIntent(startIntent)
            } else {
                if (startIntent.getBooleanExtra("arg_start_search_from_push", false)) {
                    mainPresenter.handleSearchFromPush(startIntent)
                } else {
                    // If the Search parcel is missing, the home page is still shown but no search
                    // starts.
                    val startFromNewAds = startIntent.getBooleanExtra("arg_start_search_from_button_new_ads", false)
                    if (startFromNewAds) {
                        mainView.showHomePage()
                        val search = IntentCompat.getParcelableExtra(startIntent, "search_args", Search::class.java)
                        if (search != null) {
                            mainPresenter.startSearchForNewAds(search)
                        }
                    } else if (startIntent.hasExtra("search_args")) {
                        mainPresenter.handleSearchIntent(startIntent)
                    } else if (startIntent.hasExtra("saved_ads_args")) {
                        // The entry point is stored before the tab is selected and stays null when
                        // the intent has no entry_point extra.
                        mainPresenter.savedAdsEntryPoint =
                            IntentCompat.getParcelableExtra(startIntent, "entry_point", EntryPoint::class.java)
                        mainView.selectMenuItem(R.id.menu_tab_favorites)
                    } else if (startIntent.hasExtra("saved_searches_args")) {
                        mainPresenter.openSavedSearches(
                            IntentCompat.getParcelableExtra(startIntent, "entry_point", EntryPoint::class.java)
                        )
                    } else if (startIntent.hasExtra("messaging_thread")) {
                        mainView.showHomePage()
                        mainPresenter.openMessagingThread(startIntent)
                    } else if (startIntent.hasExtra("menu_item_id_args")) {
                        // Falls back to menu_home when the extra has no int value. The home page
                        // is shown explicitly only for the home id; any other id relies on the tab
                        // listener.
                        val menuItemId = startIntent.getIntExtra("menu_item_id_args", R.id.menu_home)
                        if (menuItemId == R.id.menu_home) {
                            mainView.showHomePage()
                        }
                        mainView.selectMenuItem(menuItemId)
                    } else if (startIntent.hasExtra("arg_start_from_my_home")) {
                        mainView.openMyHome(startIntent.getStringExtra("url"))
                    } else if (startIntent.hasExtra("arg_start_from_publish")) {
                        // In a debuggable app, the "webview_base_url" preference can override
                        // mobileBaseUrl, and a null result falls back to it; release builds always
                        // use mobileBaseUrl. The publish path is appended and the URL is tagged
                        // with the STANDARD origin. The same resolution appears in the valuation
                        // branch, in onNewIntent and in openMyHome.
                        val config = ServiceLocator.config()
                        val application = ServiceLocator.application()
                        val settings = ObjectHolder(config, application)
                        var baseUrl: String?
                        if (UrlUtils.isDebuggable(application)) {
                            baseUrl = settings.getPreferences().getString("webview_base_url", config.mobileBaseUrl)
                            if (baseUrl == null) {
                                baseUrl = config.mobileBaseUrl
                            }
                        } else {
                            baseUrl = config.mobileBaseUrl
                        }
                        mainView.openSlidingWebView(
                            UrlUtils.withOrigin(baseUrl + ServiceLocator.config().publishPath, UrlOrigin.STANDARD)
                        )
                    } else if (startIntent.hasExtra("arg_start_from_published_list")) {
                        mainPresenter.publishedListHandler.open()
                    } else if (startIntent.hasExtra("arg_start_from_published_detail")) {
                        mainPresenter.publishedDetailHandler.open()
                    } else if (startIntent.hasExtra("arg_start_from_property_valuation")) {
                        // Same base URL resolution as the publish branch, but it appends
                        // propertyValuationPath() and opens the valuation screen instead of the
                        // sliding web view.
                        val config = ServiceLocator.config()
                        val application = ServiceLocator.application()
                        val settings = ObjectHolder(config, application)
                        var baseUrl: String?
                        if (UrlUtils.isDebuggable(application)) {
                            baseUrl = settings.getPreferences().getString("webview_base_url", config.mobileBaseUrl)
                            if (baseUrl == null) {
                                baseUrl = config.mobileBaseUrl
                            }
                        } else {
                            baseUrl = config.mobileBaseUrl
                        }
                        mainView.openPropertyValuation(
                            UrlUtils.withOrigin(
                                baseUrl + ServiceLocator.config().propertyValuationPath(),
                                UrlOrigin.STANDARD
                            )
                        )
                    } else {
                        // One-tap sign-in starts only when restart_app equals
                        // "restart_from_onboarding" and the auth manager allows it. The home page
                        // is shown in either case.
                        if ((if (startIntent.hasExtra("restart_app")) {
                                "restart_from_onboarding" == startIntent.getStringExtra("restart_app")
                            } else {
                                false
                            }) && mainPresenter.authManager.canShowOneTapSignIn()
                        ) {
                            mainView.oneTapSignInWrapper.startOneTapSignIn(mainView, MainActivityAction(mainView, 7))
                        }
                        mainView.showHomePage()
                    }
                }
                // These user, initial-data and message loads sit inside the else branch, so they
                // run on a fresh start unless the intent carries both search_args and view_mode.
                mainPresenter.userTask.execute(MainPresenterCallback(mainPresenter, 0))
                mainPresenter.loadInitialData()
                val messagesTask = mainPresenter.messagesTask
                messagesTask.cancel()
                messagesTask.execute(MainPresenterCallback(mainPresenter, 1))
            }
        } else {
            // A soft restart only reloads initial data and reads back the keys onSaveInstanceState
            // wrote; the user and message tasks are not executed here. getInt returns 0 for a
            // missing key.
            Logger.debug("MainPresenter", "Soft restart")
            mainPresenter.loadInitialData()
            mainPresenter.lastSearch = BundleCompat.getParcelable(savedInstanceState, "last_search", Search::class.java)
            mainPresenter.savedTabId = savedInstanceState.getInt("saved_tab_id")
            mainPresenter.searchResultsMode = savedInstanceState.getInt("saved_search_results_mode")
            // The saved array is written head first, and ArrayDeque adds the list in that order,
            // so the top of the back stack stays on top. A missing array gives an empty stack.
            val savedBackStack = savedInstanceState.getStringArray("saved_back_stack")
            mainPresenter.backStack = if (savedBackStack == null) {
                ArrayDeque<String>(0)
            } else {
                ArrayDeque<String>(savedBackStack.toList())
            }
        }

        // The login action is checked after routing and for both fresh and restored creation.
        if ("it.mivenia.android.utils.constants.action.LOGIN" == startIntent.action) {
            mainPresenter.handleLogin(startIntent)
        }

        // Set after routing, so the routing above does not read this flag; the one-tap check above
        // compares the extra directly.
        mainPresenter.isRestartFromOnboarding = if (startIntent.hasExtra("restart_app")) {
            "restart_from_onboarding" == startIntent.getStringExtra("restart_app")
        } else {
            false
        }

        // Registered with this activity as the lifecycle owner, so the dispatcher uses the
        // callback only while the activity is started and removes it on destroy. The callback
        // passes itself to action 6.
        onBackPressedDispatcher.addCallback(this, onBackPressed = { MainActivityAction(this@MainActivity, 6).invoke(this) })
    }

    /**
     * Hides any loading dialog before the error dialog so the two are never shown together.
     */
    override fun onError(e: Throwable) {
        hideLoading()
        DialogUtils.showErrorDialog(this, MainActivityAction(this, 8))
    }

    /**
     * The fragment factory is set before super.onCreate because fragments restored from saved
     * state are created during that call, and they must come from this factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        supportFragmentManager.fragmentFactory =
            MainFragmentFactory(0, ApiClient(MessagingProvider.get()), TaskDispatcher(1))
        super.onCreate(savedInstanceState)
        Logger.info("MainActivity", "main activity created")
        // Fragment results posted under "SEND_FEEDBACK_KEY" reach callback 3 while this activity's
        // lifecycle is at least started.
        supportFragmentManager.setFragmentResultListener(
            "SEND_FEEDBACK_KEY",
            this,
            MainActivityCallback(this, 3)
        )
        // A new ScreenTracker is registered on every onCreate, including recreations.
        Analytics.dispatcher.register(ScreenTracker())

        // Every registered intent handler sees the start intent before setupData routes it;
        // onNewIntent does the same for later intents.
        for (handler in AppModules.intentHandlers) {
            handler.handle(intent)
        }

        // The application object is cast to SpitogatosApplication. The ready callback is
        // registered only when the ads SDK manager is not null.
        val adsSdkManager = (ServiceLocator.provider as SpitogatosApplication).adsSdkManager()
        if (adsSdkManager != null) {
            val sdkManager = adsSdkManager as AdsSdkManagerImpl
            sdkManager.sdk.onReady(SdkReadyCallback(null, sdkManager, this, 3))
        }
    }

    /**
     * Sync is disabled and each presenter task is cancelled, with the nullable ones only when they
     * exist; then every analytics tracker is flushed. This reads presenter, so it needs setupData
     * to have run.
     */
    override fun onDestroy() {
        super.onDestroy()
        val mainPresenter = presenter
        mainPresenter.syncController.setEnabled(false, false)
        mainPresenter.messagesTask.cancel()
        mainPresenter.loginTask?.cancel()
        mainPresenter.syncTask?.cancel()
        mainPresenter.userTask.cancel()
        mainPresenter.savedSearchesTask.cancel()
        mainPresenter.locationTask?.cancel()
        mainPresenter.pushTask.cancel()
        for (tracker in Analytics.trackers) {
            tracker.flush()
        }
    }

    /**
     * Routing reads the intent passed in; the activity's own intent property is not replaced. The
     * chain differs from setupData's: there is no view-mode check and no home page fallback,
     * location and login are part of the chain, and an unmatched intent only passes through the
     * handlers and searchOrigin.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        for (handler in AppModules.intentHandlers) {
            handler.handle(intent)
        }
        val mainPresenter = presenter
        // searchOrigin defaults to 3 when the extra is absent and is overwritten on every new
        // intent.
        mainPresenter.searchOrigin = intent.getIntExtra("search_origin_args", 3)
        if (intent.getBooleanExtra("arg_start_search_from_push", false)) {
            mainPresenter.handleSearchFromPush(intent)
        } else if (intent.getBooleanExtra("arg_start_search_from_button_new_ads", false)) {
            val search = IntentCompat.getParcelableExtra(intent, "search_args", Search::class.java)
            if (search != null) {
                mainPresenter.startSearchForNewAds(search)
            }
        } else if (intent.hasExtra("search_args")) {
            mainPresenter.handleSearchIntent(intent)
        } else {
            val hasSavedAds = intent.hasExtra("saved_ads_args")
            val mainView = mainPresenter.view
            if (hasSavedAds) {
                mainPresenter.savedAdsEntryPoint =
                    IntentCompat.getParcelableExtra(intent, "entry_point", EntryPoint::class.java)
                mainView.selectMenuItem(R.id.menu_tab_favorites)
            } else if (intent.hasExtra("saved_searches_args")) {
                mainPresenter.openSavedSearches(
                    IntentCompat.getParcelableExtra(intent, "entry_point", EntryPoint::class.java)
                )
            } else if (intent.hasExtra("location_args")) {
                // Runs only when both a last search and a location exist. Any earlier location
                // task is cancelled before the new one replaces it in the presenter field, which
                // onDestroy also cancels.
                val location = IntentCompat.getParcelableExtra(intent, "location_args", Location::class.java)
                val entryPoint = IntentCompat.getParcelableExtra(intent, "entry_point", EntryPoint::class.java)
                val search = mainPresenter.lastSearch
                if (search != null && location != null) {
                    mainPresenter.locationTask?.cancel()
                    val locationTask = ManagerTask(mainPresenter.searchesManager, search, location)
                    mainPresenter.locationTask = locationTask
                    locationTask.execute(LocationSearchCallback(mainPresenter, search, entryPoint))
                }
            } else if ("it.mivenia.android.utils.constants.action.LOGIN" == intent.action) {
                mainPresenter.handleLogin(intent)
            } else if (intent.hasExtra("messaging_thread")) {
                mainPresenter.openMessagingThread(intent)
            } else if (intent.hasExtra("menu_item_id_args")) {
                // Unlike at startup, the home page is not shown explicitly here, even for
                // menu_home.
                mainView.selectMenuItem(intent.getIntExtra("menu_item_id_args", R.id.menu_home))
            } else if (intent.hasExtra("arg_start_from_my_home")) {
                mainView.openMyHome(intent.getStringExtra("url"))
            } else if (intent.hasExtra("arg_start_from_publish")) {
                val config = ServiceLocator.config()
                val application = ServiceLocator.application()
                val settings = ObjectHolder(config, application)
                var baseUrl: String?
                if (UrlUtils.isDebuggable(application)) {
                    baseUrl = settings.getPreferences().getString("webview_base_url", config.mobileBaseUrl)
                    if (baseUrl == null) {
                        baseUrl = config.mobileBaseUrl
                    }
                } else {
                    baseUrl = config.mobileBaseUrl
                }
                mainView.openSlidingWebView(
                    UrlUtils.withOrigin(baseUrl + ServiceLocator.config().publishPath, UrlOrigin.STANDARD)
                )
            } else if (intent.hasExtra("arg_start_from_published_list")) {
                mainPresenter.publishedListHandler.open()
            } else if (intent.hasExtra("arg_start_from_published_detail")) {
                mainPresenter.publishedDetailHandler.open()
            } else if (intent.hasExtra("arg_start_from_property_valuation")) {
                val config = ServiceLocator.config()
                val application = ServiceLocator.application()
                val settings = ObjectHolder(config, application)
                var baseUrl: String?
                if (UrlUtils.isDebuggable(application)) {
                    baseUrl = settings.getPreferences().getString("webview_base_url", config.mobileBaseUrl)
                    if (baseUrl == null) {
                        baseUrl = config.mobileBaseUrl
                    }
                } else {
                    baseUrl = config.mobileBaseUrl
                }
                mainView.openPropertyValuation(
                    UrlUtils.withOrigin(
                        baseUrl + ServiceLocator.config().propertyValuationPath(),
                        UrlOrigin.STANDARD
                    )
                )
            }
        }
    }

    /**
     * Everything here depends on push being enabled. The push task runs on every resume, but only
     * for an authenticated user; the tooltip and the permission request are each gated by a stored
     * flag so they happen at most once.
     */
    override fun onResume() {
        super.onResume()
        val mainPresenter = presenter
        if (ServiceLocator.config().isPushEnabled) {
            val user = mainPresenter.userRepository.getUser()
            if (user != null && user.isAuthenticated()) {
                mainPresenter.pushTask.execute(MainPresenterCallback(mainPresenter, 3))
            }
            val pushSectionHelper = mainPresenter.pushSectionHelper
            val pushSectionConfig = pushSectionHelper.b as PushSectionConfig
            // DEFAULT is the only case, so this is just isPushSectionTooltipEnabled() from the
            // config.
            val showPushSectionTooltip = when (PushSectionVariant.DEFAULT) {
                PushSectionVariant.DEFAULT -> pushSectionConfig.config.isPushSectionTooltipEnabled()
            }
            val mainView = mainPresenter.view
            if (showPushSectionTooltip) {
                val pushSectionStorage = pushSectionHelper.a as PushSectionStorage
                // The "push_section_moved" flag is written right after the show is scheduled, so
                // the tooltip is attempted once even if it never appears.
                if (!pushSectionStorage.preferencesWrapper.preferences.getBoolean("push_section_moved", false)) {
                    val bottomNav: View = mainView.binding.bottomNav
                    val anchor = mainView.binding.bottomNav.findViewById<View>(R.id.menu_tab_favorites)
                    val requestedWidth: Int? = mainView.resources.getDimensionPixelSize(2131166518)
                    val message = mainView.getString(2131952318)
                    val actionListener = PushSectionActionListener(mainView.presenter)
                    val actionText = mainView.getString(2131953026)
                    val dismissListener = MainActivityCallback(mainView, 4)
                    val tooltip = TooltipView(mainView)
                    tooltip.setAnchor(anchor)
                    tooltip.setAnchorBottom(false)
                    tooltip.setShowCloseIcon(true)
                    tooltip.setSmallText(false)
                    tooltip.setRequestedWidth(requestedWidth)
                    tooltip.setMessage(message)
                    tooltip.setImage(2131231133)
                    tooltip.setImageTint(null)
                    tooltip.setAction(actionText, actionListener)
                    tooltip.setOnDismissListener(dismissListener)
                    tooltip.activity = mainView
                    // doOnLayout runs at once when the bar is already laid out; otherwise it waits
                    // for the next layout pass.
                    bottomNav.doOnLayout {
                        tooltip.show(mainView, it)
                    }
                    val editor = pushSectionStorage.preferencesWrapper.preferences.edit()
                    editor.putBoolean("push_section_moved", true)
                    editor.commit()
                }
            }
            // The runtime notification permission exists only from API 33. The request is made
            // only when notifications are off, but "push_permission_requested" is set either way,
            // so this block runs at most once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val appPreferences = mainPresenter.appPreferences
                if (!appPreferences.preferences().getBoolean("push_permission_requested", false)) {
                    if (!NotificationManagerCompat.from(mainPresenter.context).areNotificationsEnabled()) {
                        ActivityCompat.requestPermissions(
                            mainView,
                            arrayOf("android.permission.POST_NOTIFICATIONS"),
                            9010
                        )
                    }
                    val editor = appPreferences.preferences().edit()
                    editor.putBoolean("push_permission_requested", true)
                    editor.commit()
                }
            }
        }
    }

    /**
     * Writes the four keys that setupData reads on a soft restart, so the key names in both places
     * must match. The back stack is stored head first.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val mainPresenter = presenter
        outState.putParcelable("last_search", mainPresenter.lastSearch)
        outState.putInt("saved_search_results_mode", mainPresenter.searchResultsMode)
        outState.putInt("saved_tab_id", mainPresenter.savedTabId)
        outState.putStringArray("saved_back_stack", mainPresenter.backStack.toTypedArray())
    }

    /**
     * Pairs with onStop; localizeAdsBroadcastReceiver must already be set by setupData.
     */
    override fun onStart() {
        super.onStart()
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.registerReceiver(
            localizeAdsBroadcastReceiver,
            IntentFilter("immo.intent.action.LOCALIZE_ADS")
        )
    }

    /**
     * The receiver is unregistered before super.onStop, mirroring onStart.
     */
    override fun onStop() {
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.unregisterReceiver(localizeAdsBroadcastReceiver)
        super.onStop()
    }

    /**
     * Setting selectedItemId fires the bar's item listener, so this switches tabs the same way as
     * a tap.
     */
    fun selectMenuItem(menuItemId: Int) {
        binding.bottomNav.selectedItemId = menuItemId
    }

    /** The same as [selectMenuItem]. */
    fun selectNavigationItem(menuItemId: Int) = selectMenuItem(menuItemId)

    /** Opens the web page at [url] in the sliding web view. */
    fun openWebPage(url: String) = openSlidingWebView(url)

    /**
     * Waits for the root to be laid out, then replaces the container with a new HomePageFragment.
     * Flags 12 include 4, so the replacement happens even when the tag is already present.
     */
    fun showHomePage() {
        binding.root.doOnLayout {
            showFragment(this, HomePageFragment(), "HomePageFragment", 12)
            invalidateOptionsMenu()
        }
    }

    /**
     * The arguments go in under "search_results_args", and the flags 12 force the replacement, so
     * each call shows a new results fragment.
     */
    fun showSearchResults(arguments: SearchResultsArgs) {
        val fragment: Fragment = SearchResultsFragment()
        fragment.arguments = bundleOf("search_results_args" to arguments)
        showFragment(this, fragment, "SearchResultsFragment", 12)
        invalidateOptionsMenu()
    }

    /**
     * The int goes to Snackbar.make's string resource overload, so feedbackBarState must be a
     * string resource id. Anchoring to the bottom bar keeps the bar above it.
     */
    fun showFeedbackBar(feedbackBarState: Int) {
        val container = binding.container
        val bottomNav = binding.bottomNav
        val snackbar = Snackbar.make(container, feedbackBarState, Snackbar.LENGTH_LONG)
        snackbar.setAnchorView(bottomNav)
        val snackbarView = snackbar.view
        val feedbackBar = DelegatingHelper(snackbar, snackbarView)
        feedbackBar.setStyle(2)
        feedbackBar.show()
    }

    /**
     * first is cast to Snackbar so it can be anchored above the bottom bar before the helper shows
     * it.
     */
    override fun showSnackBar(snackBarBuilder: DelegatingHelper) {
        val bottomNav = binding.bottomNav
        (snackBarBuilder.first as Snackbar).setAnchorView(bottomNav)
        snackBarBuilder.show()
    }

    /**
     * getOrCreateBadge returns the existing badge or creates one. No number is set on it here.
     */
    fun setBadge(menuItemId: Int) {
        binding.bottomNav.getOrCreateBadge(menuItemId)
    }

    fun removeBadge(menuItemId: Int) {
        binding.bottomNav.removeBadge(menuItemId)
    }

    /**
     * When another tab is selected, this only switches to the home tab and does not show results
     * in that call. Results are shown only when home is already selected; for example, calling it
     * with favorites selected just selects home.
     */
    fun openSearch(
        search: Search,
        tabId: ResultsViewMode,
        homePageSectionEntryPoint: SortOrderUiModel?,
    ) {
        if (binding.bottomNav.selectedItemId != R.id.menu_home) {
            selectMenuItem(R.id.menu_home)
        } else {
            showSearchResults(SearchResultsArgs(search, tabId, homePageSectionEntryPoint))
        }
    }

    /**
     * Launches straight through sellPropertyLauncher with null options, and the result goes to
     * callback 11.
     */
    fun openSellProperty(url: String) {
        val intent = Intent(
            this,
            WebViewSellPropertyActivity::class.java
        ).putExtra(
            "WebViewSellPropertyActivity.Url",
            url
        )
        sellPropertyLauncher.launch(IntentRequest(intent), null)
    }

    /**
     * Same intent as openSellProperty but with a nullable URL, and it is launched through
     * AppUtils.launchActivityResult with this activity.
     */
    fun openSellPropertyForResult(url: String?) {
        val intent = Intent(
            this,
            WebViewSellPropertyActivity::class.java
        ).putExtra(
            "WebViewSellPropertyActivity.Url",
            url
        )
        AppUtils.launchActivityResult(sellPropertyLauncher, IntentRequest(intent), this)
    }

    /**
     * A null URL is built from the resolved base URL plus myHomePath and tagged with the MY_HOME
     * origin; the deep link branches use STANDARD instead.
     */
    fun openMyHome(myHomeUrl: String?) {
        var myHomeWebViewUrl = myHomeUrl
        if (myHomeWebViewUrl == null) {
            val config = ServiceLocator.config()
            val application = ServiceLocator.application()
            val settings = ObjectHolder(config, application)
            var baseUrl: String?
            if (UrlUtils.isDebuggable(application)) {
                baseUrl = settings.getPreferences().getString("webview_base_url", config.mobileBaseUrl)
                if (baseUrl == null) {
                    baseUrl = config.mobileBaseUrl
                }
            } else {
                baseUrl = config.mobileBaseUrl
            }
            myHomeWebViewUrl = UrlUtils.withOrigin(baseUrl + ServiceLocator.config().myHomePath, UrlOrigin.MY_HOME)
        }

        val intent = Intent(
            this,
            WebViewMyHomeActivity::class.java
        ).putExtra(
            "WebViewMyHomeActivity.Url",
            myHomeWebViewUrl
        )
        myHomeLauncher.launch(IntentRequest(intent), null)
    }

    /**
     * The URL is passed unchanged under "WebViewPropertyValuationActivity.Url", and the result
     * goes to callback 8.
     */
    fun openPropertyValuation(url: String) {
        val intent = Intent(
            this,
            WebViewPropertyValuationActivity::class.java
        ).putExtra(
            "WebViewPropertyValuationActivity.Url",
            url
        )
        propertyValuationLauncher.launch(IntentRequest(intent), null)
    }

    /**
     * The intent comes from WebViewSlidingActivity.getIntent, and the result goes to callback 12.
     */
    fun openSlidingWebView(url: String) {
        webViewSlidingLauncher.launch(IntentRequest(WebViewSlidingActivity.getIntent(this, url)), null)
    }

    /**
     * Turns sync on and notifies adUri observers.
     */
    override fun refreshAds(invalidateProperty: Boolean) {
        val mainPresenter = presenter
        mainPresenter.syncController.setEnabled(true, true)
        mainPresenter.context.contentResolver.notifyChange(ImmoContentProvider.adUri, null)
    }

    /**
     * The LoginSource is wrapped with EntryPoint.Home and launched through permissionLauncher, so
     * the result reaches callback 7.
     */
    override fun openUrl(url: LoginSource) {
        AppUtils.launchActivityResult(permissionLauncher, LoginWebViewResultInput(5, url, EntryPoint.Home), this)
    }

    /**
     * Notifies loginUri without an observer argument.
     */
    override fun onLoginSucceeded() {
        contentResolver.notifyChange(ImmoContentProvider.loginUri, null)
    }

    /**
     * Maps the boolean onto showLoading or hideLoading, which already ignore calls that change
     * nothing.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    /** The one-tap account has no account in the app yet: the registration opens, filled in from it. */
    override fun onUserNotRegistered(user: SocialUser) {
        startActivity(LoginIntentFactory.createLoginIntent(this, 5, EntryPoint.Home, null, user))
    }

    /** The account was created by the one-tap sign-in: the registration opens to complete it. */
    override fun onSignupRequired() {
        startActivity(LoginIntentFactory.createLoginIntent(this, 1, EntryPoint.Home))
    }

    /**
     * The status becomes searchResultsMode, which onSaveInstanceState saves and a soft restart
     * reads back.
     */
    override fun onStatusChanged(status: Int) {
        presenter.searchResultsMode = status
    }

    companion object Keys {
        const val INITIAL_TAB_INDEX = 0

        // Bit 4 of the flags forces the replacement even when the tag is already shown
        @JvmStatic
        fun showFragment(activity: MainActivity, fragment: Fragment, tag: String, currentSelectedMenuItemId: Int) {
            // The last argument is used as flags. With 12, 12 and 4 is 4, so the fragment is
            // always replaced. With 8, the result is 0, so it is replaced only when no fragment
            // has the tag. commit() schedules the transaction rather than running it at once, and
            // throws if called after the state has been saved.
            if ((currentSelectedMenuItemId and 4) != 0 || activity.supportFragmentManager.findFragmentByTag(tag) == null) {
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fragment_container, fragment, tag)
                transaction.commit()
            }
        }
    }
}
