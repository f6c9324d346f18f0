/*
 * Shows the home page: new and popular search sections, three ad carousels, a loading layout and
 * an error layout with a retry button. onAttach takes the host's listener interfaces, onCreate
 * builds the publish flow and the three ad adapters, and onViewCreated wires the toolbar and
 * sections, hides every section behind the loading layout and starts HomePageUiLambda in the
 * view's lifecycle scope. The adapters are lateinit, so onCreate must run before onViewCreated
 * hands them to the carousels. homeStateCollector passes a section's current state from
 * SearchResultsViewModel to a HomeStateCollector, and onDetach drops the host listeners again.
 */
package app.homepage

import ad.listing.card.AdAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.PageTrackers
import app.common.util.FragmentHost
import app.common.util.QueryParamsHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.getUserSession
import app.lifecycle2.ObserverProvider
import app.logging.AppLogger
import app.login.LoginActionHandler
import app.presentation.BottomMarginFragment
import app.presentation.MenuBindingDelegate
import app.search.ui.HeaderOffsetListener
import app.search.ui.SearchUiCallbacks
import app.tracking.PublishAccessEvent
import app.ui.anim.fadeOut
import app.ui.ext.getDimensionPx
import app.ui.metrics.ScreenMetrics
import app.ui.spacing.Padding
import app.utils2.AppUtils
import app.viewmodel.ViewModelFactoryProducer
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.presentation.TabsActivity
import kotlinx.coroutines.launch
import picker.ActivityActionHandler
import picker.AppActivityContract
import user.tracking.EntryPoint

class HomePageFragment : BottomMarginFragment(R.layout.fragment_home_page) {
    /**
     * Built in onCreate; publishAdFlow throws an IllegalStateException while this is still null.
     */
    var presenter: MenuBindingDelegate? = null
    lateinit var recentAdsAdapter: AdAdapter
    lateinit var savedAdsAdapter: AdAdapter
    lateinit var lastAdsAdapter: AdAdapter
    /**
     * These three are taken from the host in onAttach with safe casts and cleared in onDetach, so
     * each is null before attach, after detach, or when the host does not implement that type.
     */
    var adListener: FilterBase? = null
    var navigationListener: AdDetailCompanion? = null
    var tabListener: FilterSource? = null

    val binding by viewBinding(HomeBindingLambdas(), HomeBindingLambdas.INSTANCE)
    /**
     * Scoped to this fragment, so it outlives a re-created view but not the fragment itself.
     */
    val viewModel: SearchResultsViewModel by viewModels(
        factoryProducer = ViewModelFactoryProducer(13, this, HomePageActions(this, 3))
    )

    /**
     * Lazy, so the same observer instance is added to each new view lifecycle in onViewCreated.
     */
    private val pageViewObserver by lazy(ObserverProvider(PageTrackers, 28))

    /**
     * Both launchers are registered as fields, during construction and so ahead of onCreate, as
     * the Activity Result API requires.
     */
    val activityLauncher = registerForActivityResult(AppActivityContract(6), HomePageCallbacks(this, 4))

    /**
     * Used only through the LoginActionHandler built in onCreate.
     */
    private val loginLauncher = registerForActivityResult(AppActivityContract(24), HomePageCallbacks(this, 5))

    // Fades the group out when hiding, or fades it in when showing, unless it already has that visibility.
    fun animateVisibility(group: ViewGroup, hide: Boolean) {
        if (hide) {
            if (group.visibility == View.VISIBLE) {
                fadeOut(group, 200L)
            }
        } else if (group.visibility != View.VISIBLE) {
            group.visibility = View.VISIBLE
            // Starting from alpha 0 makes the fade-in run from fully transparent.
            // setListener(null) drops any listener an earlier animation left on the view's shared
            // animator, so that listener cannot fire when this one ends.
            group.alpha = 0f
            ViewCompat.animate(group).alpha(1f).setDuration(200L).setListener(null).start()
        }
    }

    fun createAdsAdapter(itemWidth: Int, itemHeight: Int): AdAdapter {
        // All three adapters share this setup. Each click builds a new HomePageHandlers and
        // forwards the clicked model and position to it.
        return AdAdapter(true, false, itemWidth, itemHeight, 1, 0, { model, position -> HomePageHandlers(this, 0)(model, position) })
    }

    fun hideLoading() {
        // Only the loading layout is hidden; the sections keep whatever visibility they have.
        binding.loadingLayout.root.isVisible = false
    }

    fun openTabs(startTabPosition: Int) {
        val context = requireContext()
        val string = getString(R.string.homepage_title)
        val h = EntryPoint.Home
        val intent = Intent(context, TabsActivity::class.java)
        // The tab activity opens with fixed collection type, search status and origin values, the
        // home title, and the tab index the caller passes.
        intent.putExtra("extra_collection_type", 0)
        intent.putExtra("extra_search_status", 2)
        intent.putExtra("extra_search_origin", 1)
        intent.putExtra("extra_toolbar_title", string)
        intent.putExtra("extra_start_tab_position", startTabPosition)
        // The cast selects the Parcelable overload of putExtra for the entry point.
        intent.putExtra("entry_point", h as Parcelable)
        startActivity(intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        adListener = context as? FilterBase
        navigationListener = context as? AdDetailCompanion
        tabListener = context as? FilterSource
        val host = context as? FragmentHost
        if (host != null) {
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val ctx = requireContext()
        // The query params are read once here and captured by the login callback.
        val queryParams = QueryParamsHolder.params
        val activity = requireActivity()
        val userSession = getUserSession(ctx)
        val publishAccessEvent = PublishAccessEvent
        val onLogin = SearchUiCallbacks(5, this, queryParams)
        val loginAction = LoginActionHandler(publishAccessEvent, loginLauncher, activity)
        val activityAction = ActivityActionHandler(publishAccessEvent, activity, onLogin, 5)
        // The presenter combines the session, a login path through loginLauncher and an activity
        // action path.
        presenter = MenuBindingDelegate(userSession, loginAction, activityAction)
        viewModel.homeSections
        val attachedContext = context
        // requireContext above already throws when there is no context, so this branch runs
        // whenever onCreate gets this far, and the lateinit adapters are always set.
        if (attachedContext != null) {
            // With a ratio of 0.5 on a 1080 px wide screen, the item width is 540 px. toInt
            // truncates any fraction.
            val widthRatio = context?.let { ScreenMetrics.getItemWidthRatio(it.resources) } ?: 1f
            val screenWidth = (resources.displayMetrics.widthPixels * widthRatio).toInt()
            val imgHeight = attachedContext.getDimensionPx(R.dimen.homesearches_row_item_height)
            // These are three separate adapters with the same item size, one per carousel.
            savedAdsAdapter = createAdsAdapter(screenWidth, imgHeight)
            recentAdsAdapter = createAdsAdapter(screenWidth, imgHeight)
            lastAdsAdapter = createAdsAdapter(screenWidth, imgHeight)
        }
        // Listens for fragment results posted under the key "5001" and hands each one to
        // HomePageHandlers.
        app.util.AppUtils.setFragmentResultListener(this, "5001", HomePageHandlers(this, 1) as kotlin.jvm.functions.Function2<String, Bundle, Any?>)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host references keeps the fragment from holding the activity after it
        // detaches.
        adListener = null
        navigationListener = null
        tabListener = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The observer is added to the view lifecycle, so it follows the view and not the
        // fragment.
        viewLifecycleOwner.lifecycle.addObserver(pageViewObserver)
        val ctx = requireContext()
        // spacing_2 pads the section headers on every side, while spacing_half pads the section
        // content only at start and end.
        val halfSpace = ctx.getDimensionPx(R.dimen.spacing_2)
        val spaceEighth = ctx.getDimensionPx(R.dimen.spacing_half)
        with(binding) {
            // Passes the toolbar and three sizes read from resources to the listener that reacts
            // to the collapsing header's offset.
            homeCollapsingToolbar.addOnOffsetChangedListener(
                HeaderOffsetListener(homeToolbar, ctx.getDimensionPx(2131165662), ctx.getDimensionPx(2131165663), ctx.getDimensionPx(2131165661))
            )
            homeToolbar.setOnSearchContainerClickListener(HomePageClickListener(this@HomePageFragment, 0))
            homeToolbar.setOnTitleViewClickListener(HomePageClickListener(this@HomePageFragment, 1))
            with(homepageNewSearches) {
                // Setting isVisible to false sets the view to GONE, so hidden sections take no
                // layout space.
                isVisible = false
                val bindersFactory = SearchRowFactory(Padding(halfSpace, 0, halfSpace, halfSpace), Padding(halfSpace, halfSpace, halfSpace, halfSpace), requireContext(), 0, 2)
                setViewBinder(bindersFactory)
                setOnShowAllClickListener(HomePageCallbacks(this@HomePageFragment, 2))
                setOnListItemClickListener(HomePageCallbacks(this@HomePageFragment, 3))
                sectionBinding.sectionContent.setPaddingRelative(spaceEighth, 0, spaceEighth, 0)
                sectionBinding.sectionHeader.sectionTitle.setPaddingRelative(halfSpace, halfSpace, halfSpace, halfSpace)
                sectionBinding.sectionHeader.showAllButton.setPaddingRelative(halfSpace, halfSpace, halfSpace, halfSpace)
            }
            with(homepagePopularSearches) {
                isVisible = false
                // A compact-grid config gives popular searches 2 columns and otherwise 3; new
                // searches always pass 2 in that position.
                val columnsCount = if (ServiceLocator.getConfig().useCompactGrid()) 2 else 3
                val bindersFactory = SearchRowFactory(Padding(halfSpace, 0, halfSpace, halfSpace), Padding(halfSpace, halfSpace, halfSpace, halfSpace), requireContext(), 1, columnsCount)
                setViewBinder(bindersFactory)
                setOnShowAllClickListener(HomePageCallbacks(this@HomePageFragment, 6))
                setOnListItemClickListener(HomePageCallbacks(this@HomePageFragment, 0))
                setOnNotificationsClickListener(HomePageActions(this@HomePageFragment, 0))
                sectionBinding.sectionContent.setPaddingRelative(spaceEighth, 0, spaceEighth, 0)
                sectionBinding.sectionHeader.sectionTitle.setPaddingRelative(halfSpace, halfSpace, halfSpace, halfSpace)
                sectionBinding.sectionHeader.showAllButton.setPaddingRelative(halfSpace, halfSpace, halfSpace, halfSpace)
            }
            with(lastSeenRecyclerView) {
                isVisible = false
                isNestedScrollingEnabled = false
                setOnShowAllClickListener { HomePageActions(this@HomePageFragment, 1)(it) }
                // This carousel gets recentAdsAdapter, while recentlyViewedRecyclerView below gets
                // lastAdsAdapter.
                adapter = recentAdsAdapter
            }
            with(savedRecyclerView) {
                isVisible = false
                isNestedScrollingEnabled = false
                setOnShowAllClickListener { HomePageActions(this@HomePageFragment, 2)(it) }
                adapter = savedAdsAdapter
            }
            with(recentlyViewedRecyclerView) {
                isVisible = false
                isNestedScrollingEnabled = false
                adapter = lastAdsAdapter
            }
            errorLayout.retryButton.setOnClickListener(HomePageClickListener(this@HomePageFragment, 2))

            homepageNewSearches.isVisible = false
            homepagePopularSearches.isVisible = false
            lastSeenRecyclerView.isVisible = false
            savedRecyclerView.isVisible = false
            recentlyViewedRecyclerView.isVisible = false
            // Every section starts hidden and the loading layout shown. hideLoading and
            // setSectionLoading are the shown ways to change that.
            loadingLayout.root.isVisible = true
            // A view that already has a scroll offset is reset to the top, with a debug log entry.
            if (homepageScroll.scrollY > 0) {
                AppLogger.debug("HomePageFragment", "Restoring scroll position to 0")
                homepageScroll.scrollTo(0, 0)
            }
        }

        // The coroutine is cancelled when the view is destroyed, and each new view starts it
        // again.
        viewLifecycleOwner.lifecycleScope.launch {
            HomePageUiLambda(this@HomePageFragment)()
        }
    }

    /** The host that opens the home page's searches. */
    val searchListener: FilterBase?
        get() = adListener

    /** The flow to publish an ad from the home page, through the login when nobody is signed in. */
    val publishAdFlow: MenuBindingDelegate
        get() = checkNotNull(presenter) { "The publish flow is made in onCreate" }

    /** Shows the state that [section] has now. */
    suspend fun homeStateCollector(section: HomeViewSection) {
        // A new collector is built on each call from the section's kind and this fragment.
        HomeStateCollector(section.kind, this).emit(viewModel.sectionState(section))
    }

    companion object {
        /** A section shows once its items are there; while they load, it is left out. */
        fun setSectionLoading(section: View, loading: Boolean) {
            // For example, loading = true sets the section to GONE.
            section.isVisible = !loading
        }
    }
}
