package app.presentation

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.account.AutoLoginUseCase
import app.account.FlowHandler
import app.account.LazyViewModelProvider
import app.account.UserSyncSource
import app.auth.callbacks.ResultObserver
import app.events.AnalyticsEvent
import app.util.AppUtils as ActivityLauncher
import app.logging.AppLogger
import login.LoginIntentFactory
import app.login.UserManager
import app.main.events.MainEventHandler
import app.map.search2.DelegatingHelper
import app.map.search2.WorkHelper
import app.messaging.MessageThreadRef
import parcel.ParcelUtils
import app.prefs.Preferences
import app.search.serialization.SearchRepository
import app.search3.FetchSearchDetailUseCase
import app.sync2.RepositoryActionTask
import app.tracking.TrackingDelegate
import app.util5.DispatchHolder
import app.util5.ObjectHolder
import app.utils2.AppUtils
import com.google.android.gms.internal.measurement.I1_2
import contact.ActionFactory
import repository.MenuItemRepoImpl
import gr.spitogatos.android.SpitogatosApplication
import io.sentry.b1_2
import it.mivenia.android.MainActivity
import app.menu.ProfileFragment
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.domain.DomainService
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.search.data.entity.Search
import java.util.ArrayDeque
import java.util.NoSuchElementException
import messages.MessagingThreadsFragment
import messaging2.MessagingThread
import push.SearchPush
import search.results2.SearchResultsArgs
import search.results2.StatusListener
import search.ui.model.Default
import search.ui.model.SearchMode
import search.ui.model.ShowUnreadNewAds
import search.ui.model.SortOrderUiModel
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint
import app.editsearch.EditSearchMode
import intents.createEditSearchIntent

/** Stops a task of the main screen: the same as [BaseUseCase.disposeSubscription]. */
fun BaseUseCase.cancel() = disposeSubscription()

/**
 * Presenter behind MainActivity. It keeps a stack of fragment names, the last launched search, any
 * search restored from a push, and a pending menu action to replay when navigation resumes. The
 * StatusListener callback only updates viewMode.
 */
class MainPresenter(
    val context: Context,
    val activity: MainActivity,
    mapStyleHandle: I1_2,
    workHelper: WorkHelper,
    val userRepository: UserManager,
    val preferences: Preferences,
    private val networkClient: TrackingDelegate,
    val savedSearchStore: SearchRepository,
    private val searchApi: DispatchHolder,
    private val userDomain: DomainService,
    private val listingDomain: DomainService,
    val profileStore: UserSyncSource,
    private val sessionStore: RepositoryActionTask<*>,
    val loadingView: FlowHandler,
    val errorView: FlowHandler,
    val emptyView: FlowHandler,
    val tabBar: FlowHandler,
    val bottomNav: FlowHandler,
    private val authStore: LazyViewModelProvider,
    val toolbar: FlowHandler,
    private val locationHelper: MainEventHandler,
    private val configStore: MenuItemRepoImpl,
    private val navigator: ActionFactory,
    private val crashReporter: b1_2,
    private val analyticsTracker: TrackingDelegate,
    private val eventTracker: TrackingDelegate,
    private val prefsStore: DelegatingHelper
) : StatusListener {

    /**
     * Holds fragment names as strings. resumePendingNavigation acts only on
     * "SearchResultsFragment" and "HomePageFragment" at the top.
     */
    var fragmentStack: ArrayDeque<String> = ArrayDeque()

    private var viewMode = 1

    var currentSearch: Search? = null

    private var sortOrder: SortOrderUiModel? = null

    var searchMode: SearchMode = Default

    private var searchRequest: FetchSearchDetailUseCase? = null

    var searchId: Long? = null

    var searchSecondaryId: Long? = null

    var searchText: String? = null

    private var messageThread: MessageThreadRef? = null

    /**
     * Holds one of the PENDING_MENU_ACTION_* values. SAVED is 0, so this needs an explicit start
     * value of NONE.
     */
    var pendingMenuAction: Int = PENDING_MENU_ACTION_NONE

    private var pendingTab: Int = 0

    private var selectedMenuId: Int = R.id.menu_home

    var entryPoint: EntryPoint? = null

    private var repositoryTask: RepositoryActionTask<*>? = null

    var loginTask: AutoLoginUseCase? = null

    var searchOpened = false
    var menuOpened = false

    /**
     * Re-shows the screen for the fragment on top of the stack. An empty stack does nothing, and
     * any other top name is ignored.
     */
    fun resumePendingNavigation() {
        val top = fragmentStack.peek() ?: return
        if (top == "SearchResultsFragment") {
            val capturedSearchId = searchId
            val capturedText = searchText
            // A push search takes precedence over currentSearch and is fetched again. It needs an
            // id plus a timestamp or a push id, the same rule handlePushIntent applies.
            if (capturedSearchId != null && (capturedText != null || searchSecondaryId != null)) {
                val request = FetchSearchDetailUseCase(searchApi, capturedSearchId, searchSecondaryId, capturedText)
                searchRequest = request
                request.execute(ResultObserver(this, searchSecondaryId, capturedText, 3))
                return
            }
            val search = currentSearch
            // With no search to show, this falls back to the home page.
            if (search == null) {
                activity.showHomePage()
            } else {
                activity.showSearchResults(SearchResultsArgs(search, searchMode, sortOrder))
            }
        } else if (top == "HomePageFragment") {
            // SAVED and MORE are applied once and then reset to NONE. NONE just shows home. Any
            // unknown value shows home and is reset.
            when (pendingMenuAction) {
                PENDING_MENU_ACTION_SAVED -> {
                    pendingTab = 1
                    activity.selectMenuItem(R.id.menu_tab_favorites)
                    pendingMenuAction = PENDING_MENU_ACTION_NONE
                }
                PENDING_MENU_ACTION_MORE -> {
                    activity.selectMenuItem(R.id.menu_tab_more)
                    pendingMenuAction = PENDING_MENU_ACTION_NONE
                }
                PENDING_MENU_ACTION_NONE -> activity.showHomePage()
                else -> {
                    activity.showHomePage()
                    pendingMenuAction = PENDING_MENU_ACTION_NONE
                }
            }
        }
    }

    override fun onStatusChanged(mode: Int) {
        viewMode = mode
    }

    fun launchSearch(search: Search?, mode: Int, searchMode: SearchMode, sortOrder: SortOrderUiModel?) {
        // The results entry is pushed only when the stack holds exactly one name, so repeated
        // launches add no duplicates. An empty or deeper stack is left as it is.
        if (fragmentStack.size == 1) {
            fragmentStack.push("SearchResultsFragment")
        }

        AnalyticsManager.track(AnalyticsEvent(userRepository.isAuthenticated))

        currentSearch = search
        viewMode = mode
        this@MainPresenter.searchMode = searchMode
        this@MainPresenter.sortOrder = sortOrder
        // Clearing the push ids makes resumePendingNavigation reopen this search instead of
        // refetching the push one.
        searchId = null
        searchSecondaryId = null
        searchText = null

        // The state above is updated even when the search is null. Only opening the search is
        // skipped.
        if (search == null) {
            AppLogger.logError("MainPresenter", "Current search is null. Cannot launch search", null)
        } else {
            activity.openSearch(search, searchMode, sortOrder)
        }
    }

    fun launchSearchFromIntent(intent: Intent) {
        val searchArgs = ParcelUtils.getParcelableExtra(intent, "search_args", Search::class.java)
        // Falls back to view mode 3 when the extra is absent.
        val viewMode = intent.getIntExtra("view_mode", 3)

        launchSearch(searchArgs, viewMode, Default, null)
    }

    fun openSavedWithEntryPoint(entryPoint: EntryPoint?) {
        this@MainPresenter.entryPoint = entryPoint
        pendingTab = 1
        activity.selectMenuItem(R.id.menu_tab_favorites)
    }

    /**
     * All five openWeb* methods follow the same pattern. They differ only in the config suffix
     * appended and the activity method called.
     */
    fun openWebSearchPage(fromParam: String?) {
        val config = ServiceLocator.getConfig()
        val app = ServiceLocator.getApplication()
        val helper = ObjectHolder(config, app)
        // In debuggable builds a "webview_base_url" preference overrides the configured base URL.
        // A null preference value falls back to the config.
        val base = if (AppUtils.isDebuggable(app)) {
            helper.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
        } else {
            config.mobileBaseUrl
        }
        // Base and suffix are joined with no separator, so the suffix must carry its own leading
        // path character.
        val url = base + ServiceLocator.getConfig().campaign
        activity.openSlidingWebView(appendFromQuery(url, fromParam))
    }

    fun openWebListingPage(fromParam: String?) {
        val config = ServiceLocator.getConfig()
        val app = ServiceLocator.getApplication()
        val helper = ObjectHolder(config, app)
        val base = if (AppUtils.isDebuggable(app)) {
            helper.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
        } else {
            config.mobileBaseUrl
        }
        val url = base + ServiceLocator.getConfig().sessionSuffix
        activity.openSellProperty(appendFromQuery(url, fromParam))
    }

    fun openWebContactPage(fromParam: String?) {
        val config = ServiceLocator.getConfig()
        val app = ServiceLocator.getApplication()
        val helper = ObjectHolder(config, app)
        val base = if (AppUtils.isDebuggable(app)) {
            helper.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
        } else {
            config.mobileBaseUrl
        }
        val url = base + ServiceLocator.getConfig().pushSenderId
        activity.openPropertyValuation(appendFromQuery(url, fromParam))
    }

    fun openWebProfilePage(fromParam: String?) {
        val config = ServiceLocator.getConfig()
        val app = ServiceLocator.getApplication()
        val helper = ObjectHolder(config, app)
        val base = if (AppUtils.isDebuggable(app)) {
            helper.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
        } else {
            config.mobileBaseUrl
        }
        val url = base + ServiceLocator.getConfig().publishPath
        activity.openSlidingWebView(appendFromQuery(url, fromParam))
    }

    fun openWebHelpPage(fromParam: String?) {
        val config = ServiceLocator.getConfig()
        val app = ServiceLocator.getApplication()
        val helper = ObjectHolder(config, app)
        val base = if (AppUtils.isDebuggable(app)) {
            helper.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
        } else {
            config.mobileBaseUrl
        }
        val url = base + ServiceLocator.getConfig().regionCode
        activity.openSellProperty(appendFromQuery(url, fromParam))
    }

    fun handleMessagingIntent(intent: Intent) {
        val thread = ParcelUtils.getParcelableExtra(intent, "messaging_thread", MessagingThread::class.java)
        if (thread != null) {
            messageThread = MessageThreadRef(thread.id)
        }
        onNavigationItemSelected(R.id.fragment_messaging_nav)
    }

    fun handlePushIntent(intent: Intent) {
        // Grouped notifications open the Saved tab with a Push entry point instead of a single
        // search.
        if (intent.hasExtra("are_grouped_notification")) {
            openSavedWithEntryPoint(EntryPoint.Push)
            return
        }

        val pushData = ParcelUtils.getParcelableExtra(intent, "search_push_data", SearchPush::class.java) ?: return
        val searchId = pushData.searchId
        // An empty search id makes the whole push a no-op.
        if (searchId.isNotEmpty()) {
            val pushTimestamp = pushData.notificationTimestamp
            val pushId = pushData.pushId

            // At least one of timestamp or push id must be non-empty, otherwise the push is
            // dropped.
            if ((pushTimestamp == null || pushTimestamp.length == 0) && (pushId == null || pushId.length == 0)) {
                return
            }

            // Non-numeric search ids or non-empty timestamps throw NumberFormatException here. An
            // empty timestamp counts as none.
            val searchIdLong = searchId.toLong()
            val timestamp = pushTimestamp?.takeIf { it.isNotEmpty() }?.toLong()
            AppLogger.info("MainPresenter", "Search request event on main activity from push notification")

            AnalyticsManager.track(AnalyticsEvent(userRepository.isAuthenticated))

            // These are stored so resumePendingNavigation can refetch the same search later.
            this@MainPresenter.searchId = searchIdLong
            searchSecondaryId = timestamp
            searchText = pushId

            val request = FetchSearchDetailUseCase(searchApi, searchIdLong, timestamp, pushId)
            searchRequest = request
            request.execute(ResultObserver(this, timestamp, pushId, 3))
        }
    }

    fun openLoginFromIntent(intent: Intent) {
        val targetActivity = activity
        val loginIntent = LoginIntentFactory.createLoginIntent(
            targetActivity,
            intent.getIntExtra("loginType", 0)
        )
        ActivityLauncher.launchActivityResult(activity.pushSettingsLauncher, loginIntent, activity)
    }

    fun launchSearchFromCollection(search: Search) {
        AppLogger.info("MainPresenter", "Search request event on main activity from push notification")

        val singleMode = ShowUnreadNewAds
        // Fails early when the application provider has not been set yet
        ServiceLocator.provider
        // Picks the first sort entry whose key is "OF3". With none, this throws
        // NoSuchElementException and no search is launched.
        val sortEntries = SpitogatosApplication.sortEntries
        val ofSlug = "OF3"

        var selected: SortOrderUiModel? = null
        for (entry in sortEntries) {
            val candidate = if (entry.key == ofSlug) {
                val mapping = entry.mapping
                SortOrderUiModel(entry.key, mapping?.orderDirection)
            } else {
                null
            }
            if (candidate != null) {
                selected = candidate
                break
            }
        }

        val chosen = selected ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
        // Collection searches always open in view mode 1 with ShowUnreadNewAds.
        launchSearch(search, 1, singleMode, chosen)
    }

    fun requestLoginIfNeeded() {
        // Throws if there is no current user, so callers must only call this with a user present.
        val user = userRepository.getCurrentUser()!!
        if (!user.canUseApp()) {
            // Any earlier auto-login is disposed first, so at most one runs at a time.
            loginTask?.disposeSubscription()

            val task = AutoLoginUseCase(
                networkClient,
                prefsStore,
                authStore,
                userRepository
            )
            loginTask = task
            task.execute(MainPresenterCallbacks(this, 4))
        }
    }

    /** The main screen, as the activity reads it back. */
    val view: MainActivity
        get() = activity

    /** The entries of the bottom navigation. */
    val menuItemRepo: MenuItemRepoImpl
        get() = configStore

    /** The [fragmentStack], as the activity saves and restores it. */
    var backStack: ArrayDeque<String>
        get() = fragmentStack
        set(value) {
            fragmentStack = value
        }

    /** The [currentSearch], as the activity saves and restores it. */
    var lastSearch: Search?
        get() = currentSearch
        set(value) {
            currentSearch = value
        }

    /** The view mode of the search results, as the activity saves and restores it. */
    var searchResultsMode: Int
        get() = viewMode
        set(value) {
            viewMode = value
        }

    /** The selected menu item, as the activity saves and restores it. */
    var savedTabId: Int
        get() = selectedMenuId
        set(value) {
            selectedMenuId = value
        }

    /** Where the search was started from: the [pendingMenuAction] that a back press acts on. */
    var searchOrigin: Int
        get() = pendingMenuAction
        set(value) {
            pendingMenuAction = value
        }

    /** The entry point that the saved ads are opened with. */
    var savedAdsEntryPoint: EntryPoint?
        get() = entryPoint
        set(value) {
            entryPoint = value
        }

    /** Whether the app was restarted from the onboarding. */
    var isRestartFromOnboarding = false

    /** The flows of the published ads list and of a published ad's detail. */
    val publishedListHandler: FlowHandler
        get() = loadingView

    val publishedDetailHandler: FlowHandler
        get() = errorView

    /** Loads the user's last search. */
    val userTask: DomainService
        get() = listingDomain

    /** Tells whether to ask the user for an app review. */
    val messagesTask: DomainService
        get() = userDomain

    /** Logs the user out, as an expired session does. */
    val savedSearchesTask: UserSyncSource
        get() = profileStore

    /** Loads the user's ads again after the language or the currency changed. */
    val localizeAdsTask: RepositoryActionTask<*>
        get() = sessionStore

    /** Counts the notifications of the saved searches. */
    val pushTask: ActionFactory
        get() = navigator

    /** The fetch of a search opened from a push. */
    val syncTask: FetchSearchDetailUseCase?
        get() = searchRequest

    /** The search of a location that the activity started last. */
    var locationTask: RepositoryActionTask<*>?
        get() = repositoryTask
        set(value) {
            repositoryTask = value
        }

    /** The push section's storage ([b1_2.a]) and configuration ([b1_2.b]). */
    val pushSectionHelper: b1_2
        get() = crashReporter

    /** The saved searches, where a location search runs. */
    val searchesManager: SearchRepository
        get() = savedSearchStore

    /** The user's messaging state, which the activity turns on and off with its sync. */
    val syncController: Preferences
        get() = preferences

    /** Tells whether one-tap sign-in may be offered. */
    val authManager: LazyViewModelProvider
        get() = authStore

    /** Holds the app's preferences. */
    val appPreferences: DelegatingHelper
        get() = prefsStore

    /** At the start, logs the stored user in again when the session cannot be used as it is. */
    fun loadInitialData() {
        if (userRepository.getCurrentUser() != null) {
            requestLoginIfNeeded()
        }
    }

    /** The same as [launchSearch], as the home page opens a search. */
    fun openSearch(search: Search?, mode: Int, searchMode: SearchMode, sortOrder: SortOrderUiModel?) =
        launchSearch(search, mode, searchMode, sortOrder)

    /**
     * A tab of the bottom navigation was picked. Home (the search: the screen on top of
     * [fragmentStack]), the saved ads and searches, the menu and the messages show their screen
     * and become the selected tab. The other tabs start their flow (through the login when it
     * needs a user) and leave the selection as it is.
     */
    fun onNavigationItemSelected(itemId: Int): Boolean {
        when (itemId) {
            R.id.menu_home -> resumePendingNavigation()
            R.id.menu_tab_favorites -> {
                // The saved tab opens on the tab that a push or a saved search asked for, then
                // on the first one again.
                val saved = TabsFragment.newInstance(1, 4, PENDING_MENU_ACTION_NONE, pendingTab, entryPoint, true)
                MainActivity.showFragment(activity, saved, "TabsFragment", 12)
                pendingTab = 0
            }
            R.id.menu_tab_more -> MainActivity.showFragment(activity, ProfileFragment(), "ProfileFragment", 12)
            R.id.fragment_messaging_nav -> {
                val factory = activity.supportFragmentManager.fragmentFactory
                val threads = factory.instantiate(activity.classLoader, MessagingThreadsFragment::class.java.name)
                // The thread that a notification asked for is selected once the list shows it.
                threads.arguments = bundleOf("selectedThreadId" to messageThread?.id)
                messageThread = null
                MainActivity.showFragment(activity, threads, "MessagingThreadsFragment", 12)
            }
            R.id.menu_tab_my_properties -> loadingView.start()
            R.id.menu_tab_sell -> bottomNav.start()
            R.id.menu_tab_property_appraisal -> tabBar.start()
            R.id.menu_tab_my_home -> emptyView.start()
            R.id.menu_tab_publish -> toolbar.start()
        }
        val showsScreen = itemId == R.id.menu_home || itemId == R.id.menu_tab_favorites || itemId == R.id.menu_tab_more ||
            itemId == R.id.fragment_messaging_nav
        if (showsScreen) {
            selectedMenuId = itemId
        }
        return showsScreen
    }

    /**
     * The tooltip that tells where the notifications moved went away. A touch on the tab it points
     * at ([notifyListener] false) goes on to that tab, the saved searches; any other close leaves
     * the screen as it is.
     */
    fun onPushMovedTooltipDismissed(notifyListener: Boolean) {
        if (!notifyListener) {
            openSavedWithEntryPoint(null)
        }
    }

    /**
     * A saved search's row on the home page asks to edit [search]: its editor opens as from the
     * saved searches list (delete mode); a row without a search has nothing to edit.
     */
    fun editSearch(search: Search?) {
        val toEdit = search ?: return
        activity.startActivity(
            createEditSearchIntent(activity, toEdit, null, null, null, true, EditSearchMode.DELETE, EntryPoint.Homepage)
        )
    }

    /** The action of the tooltip that tells the user the notifications moved: shows the saved searches. */
    fun onPushMovedTooltipActionClick() = openSavedWithEntryPoint(null)

    /** The flow of the sell tab (login code 8). */
    val overlayView: FlowHandler
        get() = bottomNav

    /** The sell funnel's web page, with [fromParam] as its "from" query parameter: [openWebListingPage]. */
    fun appendFromQuery(fromParam: String?) = openWebListingPage(fromParam)

    /** A search was saved or updated from the results: the saved searches open with [entryPoint]. */
    fun openSaveSearch(entryPoint: EntryPoint) = openSavedWithEntryPoint(entryPoint)

    /** Opens the publishing of an ad from [entryPoint], as the publish tab does. */
    fun openPublishAd(entryPoint: EntryPoint) {
        this.entryPoint = entryPoint
        toolbar.start()
    }

    fun handleSearchIntent(intent: Intent) = launchSearchFromIntent(intent)

    fun handleSearchFromPush(intent: Intent) = handlePushIntent(intent)

    fun startSearchForNewAds(search: Search) = launchSearchFromCollection(search)

    fun openSavedSearches(entryPoint: EntryPoint?) = openSavedWithEntryPoint(entryPoint)

    fun openMessagingThread(intent: Intent) = handleMessagingIntent(intent)

    fun handleLogin(intent: Intent) = openLoginFromIntent(intent)

    companion object {

        /**
         * The values are 0, 2 and 3, with no 1. Any other value reaching resumePendingNavigation
         * takes its else branch.
         */
        const val PENDING_MENU_ACTION_SAVED = 0

        const val PENDING_MENU_ACTION_NONE = 3

        const val PENDING_MENU_ACTION_MORE = 2

        /**
         * A null from returns base unchanged. Otherwise a "from" query parameter is added.
         */
        fun appendFromQuery(base: String, from: String?): String {
            return if (from != null) {
                AppUtils.run { base.appendQueryParams(mapOf("from" to from)) }
            } else {
                base
            }
        }

        /**
         * Any id not listed, including unknown ones, maps to "Publish".
         */
        fun titleForMenuId(menuId: Int): String {
            return when (menuId) {
                R.id.menu_tab_favorites -> "Saved"
                R.id.menu_home -> "Search"
                R.id.menu_tab_more -> "Menu"
                R.id.fragment_messaging_nav -> "Messages"
                R.id.menu_tab_publish -> "Vendi Immobile"
                else -> "Publish"
            }
        }
    }
}
