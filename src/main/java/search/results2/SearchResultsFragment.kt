/*
 * Shows search results as a child map fragment behind a lockable bottom sheet that holds the ad
 * list, with a map button, a sort button and an app bar with a search box. Host callbacks come
 * from safe casts of the context in onAttach. Activity-result launchers are registered as fields
 * and reached through the accessors near the end. Setup that depends on measured sizes waits for
 * the root's first layout, because the sheet's half-expanded ratio is derived from the root
 * height. State collection runs in the view lifecycle scope, and onDestroyView detaches what
 * onViewCreated attached.
 */
package search.results2

import ad.listing.card.AdAdapter
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.transition.Fade
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.ListingTracker
import app.contact.ContactAgencyListInput
import app.contact.ContactNavigator
import app.contact.SearchResultsNavigator
import app.contact.model.ContactArguments
import app.data.AppFlagsProvider
import app.di.dependencies
import app.dialog.createFragmentProgressDialog
import app.empty.EmptyStateProvider
import app.mapsearch.MapSearchFragment
import app.navigation.IntentInput
import helpers.launchSafely
import messages.SnackBarHost
import app.presentation.HostListener
import extensions.dimenPx as dimen
import app.result.AppResultContract
import app.sheet.SearchSheetCallback
import app.text.formatCount
import extensions.orZero
import app.ui.iconColor
import app.ui.tintedDrawable
import app.util.dpToPx
import app.viewmodel.ViewModelFactoryProducer
import app.filters.ui.PickerNavigator
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.coroutineScope
import ui.picker.ExpandablePickerResultInput
import ui.picker.MultiSelectPickerDialogResultInput
import ui.picker.PickerDialogResultInput
import it.mivenia.android.flags.FlagsProvider
import app.widget.ObserverFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.mivenia.android.ad.bookvisit.presentation.BookVisitActivity
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserViaMessagingActivity
import it.mivenia.android.core.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.flags.BottomSheetStatus
import it.mivenia.android.utils.LockableBottomSheetBehavior
import kotlinx.coroutines.launch
import messaging.MessagingIntents
import network.NetworkMonitor
import user.tracking.EntryPoint

class SearchResultsFragment : Fragment(R.layout.fragment_search_results), SearchResultsNavigator {

    /**
     * Each host reference stays null until onAttach, and stays null if the context does not
     * implement that interface, because onAttach uses safe casts.
     */
    var hostListener: HostListener? = null
    private var navigationListener: SearchResultsHandler? = null
    internal var dialogListener: ProgressDialogListener? = null
    private var contactNavigator: ContactNavigator? = null
    internal var sheetListener: SnackBarHost? = null
    /**
     * Assigned in setupBottomSheet, which runs only after the first layout, so it is null before
     * then.
     */
    var bottomSheet: LockableBottomSheetBehavior<out View>? = null
    /**
     * Kept so onDestroyView removes the same instance that onViewCreated added.
     */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null
    internal var progressDialog: ProgressDialog? = null
    internal var appFlagsProvider: AppFlagsProvider? = null
    /**
     * Assigned at the end of the layout block and cleared in onDestroyView, so a non-null value
     * means layout setup has completed for the current view.
     */
    internal var layoutCallback: SearchResultsFunction? = null
    /**
     * Created in setupAdList and dropped in onDestroyView, because the fragment can outlive its
     * view.
     */
    internal var adapter: AdAdapter? = null

    val binding by a_2.L<homepage.SearchResultsBinding>(this, LayoutBinder(1), LayoutBinder.ignoreInstance)

    /**
     * Scoped to this fragment through viewModels, so it survives configuration changes but not the
     * fragment's removal.
     */
    val viewModel: SearchResultsViewModel by viewModels(
        factoryProducer = ViewModelFactoryProducer(25, this, SearchResultsHandler(this, 6))
    )

    /**
     * Lazy on the fragment, so one instance is reused and added to the lifecycle of each new view.
     */
    internal val lifecycleObserver: NetworkMonitor by lazy(
        { ObserverFactory(13, this, SearchResultsHandler(this, 7))() as NetworkMonitor }
    )

    /**
     * Every launcher is registered in a field initializer, as registerForActivityResult requires
     * before the fragment is created. Each contract is paired with its own callback index.
     */
    private val filterFiltersResult =
        registerForActivityResult(AppResultContract(20), SearchResultsCallback(this, 2))
    private val savedSearchResult =
        registerForActivityResult(AppResultContract(0), SearchResultsCallback(this, 3))
    private val deleteSavedSearchResult =
        registerForActivityResult(AppResultContract(14), SearchResultsCallback(this, 4))
    private val mapSearchResultsResult =
        registerForActivityResult(AppResultContract(13), SearchResultsCallback(this, 6))
    private val searchFavoritesResult =
        registerForActivityResult(AppResultContract(11), SearchResultsCallback(this, 7))
    private val registerOrLoginResult =
        registerForActivityResult(AppResultContract(24), SearchResultsCallback(this, 8))
    private val contactResult =
        registerForActivityResult(AppResultContract(9), SearchResultsCallback(this, 9))
    private val advertiserSheetResult =
        registerForActivityResult(AppResultContract(26), SearchResultsCallback(this, 10))
    private val adDetailResult =
        registerForActivityResult(AppResultContract(12), SearchResultsCallback(this, 0))
    private val galleryResult =
        registerForActivityResult(AppResultContract(4), SearchResultsCallback(this, 1))

    internal val listingTracker: ListingTracker by lazy { SearchResultsFunction(this, 2)() as ListingTracker }

    /**
     * These dimen delegates are lazy, so each is resolved on first access, which needs attached
     * resources.
     */
    private val baseSpacing by dimen(R.dimen.ad_base_padding_unit)
    private val fabSpacing by dimen(R.dimen.search_results_fab_spacing)
    private val bottomSheetCallback = SearchSheetCallback(this, 4)
    private val peekHeight by dimen(R.dimen.ad_collection_peekHeight)
    /**
     * Stays 0.5 until updateSheetOffset runs after layout, and is used as the sheet's
     * half-expanded ratio.
     */
    internal var sheetOffset: Float = 0.5f

    /**
     * Builds the messaging intent from possibly null thread, contact, agency and agent data, then
     * launches it through contactResult so the outcome reaches callback 9.
     */
    override fun openMessagingThread(
        messagingThread: LastMessagingThread?,
        contactArguments: ContactArguments?,
        agency: Agency?,
        advertiser: Agent?
    ) {
        val intent = MessagingIntents.createIntent(
            requireContext(),
            messagingThread,
            contactArguments,
            agency,
            advertiser
        )
        contactResult.launchSafely(IntentInput(intent), requireActivity())
    }

    /**
     * Uses the same launcher as messaging, so both return through the same callback.
     */
    override fun openBookVisit(args: ContactArguments) {
        val intent = BookVisitActivity.newIntent(requireContext(), args)
        contactResult.launchSafely(IntentInput(intent), requireActivity())
    }

    /**
     * Goes through a separate launcher, so this result reaches callback 10 instead.
     */
    override fun openContactForm(args: ContactArguments) {
        advertiserSheetResult.launchSafely(ContactAgencyListInput(args), requireActivity())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostListener = context as? HostListener
        navigationListener = context as? SearchResultsHandler
        dialogListener = context as? ProgressDialogListener
        sheetListener = context as? SnackBarHost
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // Needs the activity's dependencies, so it is built in onCreate rather than in a field
        // initializer.
        contactNavigator = ContactNavigator(this, dependencies(requireActivity()), null)
        progressDialog = createFragmentProgressDialog()

        // These listeners use the parent fragment manager, keyed by the request strings, and
        // deliver results only while this fragment is started.
        setFragmentResultListener("1", SearchResultsActionLambda(2, this))
        setFragmentResultListener("2", SearchResultsActionLambda(3, this))
        setFragmentResultListener("3", SearchResultsActionLambda(4, this))
        setFragmentResultListener("9002", SearchResultsActionLambda(6, this))
        setFragmentResultListener("1003", SearchResultsActionLambda(5, this))

        // Results from the child map fragment arrive on the child fragment manager under this key.
        childFragmentManager.setFragmentResultListener("map_request_key", this, SearchResultsListener(this, 5))
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        // Observes the view lifecycle, not the fragment lifecycle, so it stops with each destroyed
        // view.
        viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        val appBarListener = LayoutChangeHandler(this, 0)
        binding.appBar.addOnLayoutChangeListener(appBarListener)
        layoutChangeListener = appBarListener

        // Sheet offset, peek height and paddings depend on the measured root
        binding.root.doOnLayout {
            // Must run before setupBottomSheet, which copies sheetOffset into the half-expanded
            // ratio.
            updateSheetOffset()
            setupBottomSheet()
            setupMapFab()
            setupSortFab()
            setupAdList()
            setupMapFragment()
            setupAppBar()
            binding.filterBar.setOnFilterClickListener(SearchResultsHandler(this, 0))
            // Set last, so it becomes non-null only after every setup call above has run.
            layoutCallback = SearchResultsFunction(this, 1)
        }

        // Cancelled automatically when the view is destroyed, so collectors never touch a stale
        // binding.
        viewLifecycleOwner.lifecycleScope.launch { repeatOnStarted() }
        // Starts loading from position 0 without waiting for the layout block.
        viewModel.loadAds(0)
    }

    override fun onDestroyView() {
        // Teardown runs before super.onDestroyView so the binding is still reachable while
        // listeners are detached.
        layoutCallback = null

        binding.appBar.removeOnLayoutChangeListener(layoutChangeListener)
        layoutChangeListener = null

        binding.secondaryFab.apply {
            extendListener?.let { removeOnExtendAnimationListener(it) }
            shrinkListener?.let { removeOnShrinkAnimationListener(it) }
        }
        binding.fab.apply {
            extendListener?.let { removeOnExtendAnimationListener(it) }
            shrinkListener?.let { removeOnShrinkAnimationListener(it) }
        }

        // Removes the callback so the sheet stops calling into the fragment once the view is gone.
        bottomSheet?.removeBottomSheetCallback(bottomSheetCallback)
        adapter = null
        super.onDestroyView()
    }

    /**
     * Example: a root height of 2000 px and a peek height of 200 px give 0.5 + 0.1 = 0.6. An
     * unmeasured root height of 0 keeps 0.5 and avoids dividing by zero.
     */
    internal fun updateSheetOffset() {
        val height = binding.root.height.toFloat()
        sheetOffset = if (height > 0f) 0.5f + peekHeight / height else 0.5f
    }

    /**
     * A null count becomes 0. Zero or below clears the text, and a positive count picks the plural
     * for that number and formats it as the argument, so 1234 selects the plural for 1234.
     */
    internal fun updateResultsCount(count: Int?) {
        val total = count.orZero()
        val countView = binding.bottomSheetLayout.resultsCount
        countView.text = if (total > 0) {
            countView.resources.getQuantityString(R.plurals.search_results_count, total, formatCount(total))
        } else {
            null
        }
    }

    internal fun setupAdList() {
        // More than one column means a grid, and the grid blocks the card gallery.
        val isGrid = resources.getInteger(R.integer.num_columns) > 1
        val spacing = baseSpacing
        val isCarousel = ServiceLocator.getConfig().isCarouselEnabled
        adapter = AdAdapter(
            galleryBlocked = isGrid,
            carouselEnabled = isCarousel,
            imageHeight = 0,
            viewMode = 2,
            onAdClick = SearchResultsActionLambda(7, this),
            onSaveClick = SearchResultsActionLambda(8, this),
            onBlacklistClick = SearchResultsActionLambda(0, this),
            onExistingThreadClick = SearchResultsHandler(this, 1),
            onMessageAdvertiserClick = SearchResultsHandler(this, 2),
            onBookAdvertiserClick = SearchResultsHandler(this, 3),
            galleryImageListener = { ad -> SearchResultsActionLambda(1, this)(ad, ad.currentImagePosition) },
            loginClickListener = { SearchResultsThunk(0, this)() },
        )

        val adListView = binding.bottomSheetLayout.adListView
        // The assertion holds because the adapter was assigned just above.
        adListView.setAdapter(adapter!!)
        adListView.setEntryPoint(EntryPoint.SearchResultsList)
        adListView.setOnLoadMoreAdsListener(SearchResultsCallback(this, 11))

        val bottomPadding = peekHeight
        val listBinding = adListView.binding
        val recyclerView = adListView.adsView
        // Bottom padding as tall as the peek height lets the last card scroll above that strip,
        // while clipToPadding set to false still draws cards through it.
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            bottomPadding
        )
        recyclerView.clipToPadding = false

        adListView.setOnAdsListScrollListener(SearchResultsCallback(this, 12))

        // A null result leaves the list's default empty view in place.
        val emptyState = EmptyStateProvider(requireContext()).create(3, false)
        if (emptyState != null) {
            adListView.setupEmptyView(emptyState)
        }

        // Hides the checkbox group and pins the layout view to the top with a 40 dp margin.
        listBinding.checkboxGroupView.visibility = View.GONE
        listBinding.layoutView.updateLayoutParams<FrameLayout.LayoutParams> {
            gravity = Gravity.TOP
            topMargin = dpToPx(40)
        }
    }

    internal fun setupAppBar() {
        val params = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        // The behavior is read as nullable, so the drag callback is set only when the layout
        // declares a behavior.
        val behavior = params.behavior as AppBarLayout.Behavior?
        behavior?.setDragCallback(AppBarCollapseListener())

        binding.searchBox.setOnClickListener(SearchResultsClickListener(this, 2))
        binding.toolbarBack.setOnClickListener(SearchResultsClickListener(this, 3))
    }

    internal fun setupBottomSheet() {
        val sheetLayout = binding.bottomSheetLayout.filterPanel
        // The remote flag chooses the start state: collapsed or expanded when named, and
        // half-expanded for any other value, including null.
        val status = (ServiceLocator.appFlagsProvider.remoteConfig as FlagsProvider).getBottomSheetListAdBehaviour(null)
        val state = when (status) {
            BottomSheetStatus.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
            BottomSheetStatus.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
            else -> BottomSheetBehavior.STATE_HALF_EXPANDED
        }
        // The cast requires the layout to declare a LockableBottomSheetBehavior on the filter
        // panel.
        val behavior = BottomSheetBehavior.from(sheetLayout) as LockableBottomSheetBehavior<out View>
        bottomSheet = behavior
        behavior.addBottomSheetCallback(bottomSheetCallback)
        behavior.peekHeight = peekHeight
        // Fit-to-contents must be off for the half-expanded ratio and state to apply, and the
        // state is set last so it uses the peek height and ratio set above.
        behavior.isFitToContents = false
        behavior.halfExpandedRatio = sheetOffset
        behavior.state = state
    }

    internal fun setupMapFragment() {
        // Looking up the tag first prevents a second map fragment when a restored child fragment
        // already exists.
        val existing = childFragmentManager.findFragmentByTag("MapSearchFragment") as? MapSearchFragment
        if (existing == null) {
            childFragmentManager.commit(allowStateLoss = true) {
                setReorderingAllowed(true)
                // The map container fades back in when this fragment re-enters.
                this@SearchResultsFragment.reenterTransition = Fade().addTarget(binding.mapContainer)
                val mapFragment = MapSearchFragment()
                mapFragment.arguments = bundleOf("args_apply_margin" to false)
                replace(R.id.map_container, mapFragment, "MapSearchFragment")
            }
        }
    }

    internal fun setupMapFab() {
        val fab = binding.fab
        val params = fab.layoutParams as CoordinatorLayout.LayoutParams
        val bottomPadding = peekHeight
        // The margin is stacked on the peek height so the button sits above the collapsed sheet; a
        // 48 px margin with a 300 px peek gives 348 px.
        params.bottomMargin =
            fab.resources.getDimensionPixelSize(R.dimen.search_results_fab_margin_bottom) + bottomPadding
        fab.setExtendMotionSpecResource(R.animator.map_fab_extend)
        fab.setShrinkMotionSpecResource(R.animator.map_fab_shrink)
        fab.attachToRecyclerView(binding.bottomSheetLayout.adListView.adsView)
        fab.setOnClickListener(SearchResultsClickListener(this, 0))
    }

    internal fun setupSortFab() {
        val sortFab = binding.secondaryFab
        sortFab.text = getString(R.string.sort)
        sortFab.icon = tintedDrawable(requireContext(), R.drawable.ic_sort, iconColor(requireContext()))
        sortFab.setExtendMotionSpecResource(R.animator.sort_fab_extend)
        sortFab.setShrinkMotionSpecResource(R.animator.sort_fab_shrink)
        sortFab.attachToRecyclerView(binding.bottomSheetLayout.adListView.adsView)
        sortFab.setOnClickListener(SearchResultsClickListener(this, 1))
    }

    /**
     * Sends the sheet state as an int to child fragments that listen on this request key.
     */
    fun sendBottomSheetState(value: Int) {
        childFragmentManager.setFragmentResult(
            "search_results_request_key",
            bundleOf("bottom_sheet_state_key" to value)
        )
    }

    /** The view model of the results: the same as [viewModel]. */
    @JvmName("viewModelValue")
    fun getViewModel(): SearchResultsViewModel = viewModel

    /** Opens the sort orders of the results. */
    internal val sortLauncher get() = savedSearchResult

    /** Opens all the filters of the search. */
    internal val chooserLauncher get() = filterFiltersResult

    /** Opens the pickers of the location of the search. */
    internal val shareLauncher get() = adDetailResult

    /** Opens the editor of the saved search. */
    internal val loginLauncher get() = galleryResult

    /** Opens the login that an action of the results waits for. */
    internal val saveSearchLauncher get() = registerOrLoginResult

    /** Opens the pickers of the filters that the chips of the results show. */
    internal val sheetController: PickerNavigator by lazy { SearchResultsThunk(2, this)() as PickerNavigator }

    /** Opens the picker of one choice of a filter. */
    @Suppress("UNCHECKED_CAST")
    internal val firstLauncher get() = deleteSavedSearchResult as ActivityResultLauncher<PickerDialogResultInput>

    /** Opens the picker of several choices of a filter. */
    @Suppress("UNCHECKED_CAST")
    internal val secondLauncher get() = mapSearchResultsResult as ActivityResultLauncher<MultiSelectPickerDialogResultInput>

    /** Opens the picker of the grouped choices of a filter. */
    @Suppress("UNCHECKED_CAST")
    internal val thirdLauncher get() = searchFavoritesResult as ActivityResultLauncher<ExpandablePickerResultInput>

    /** The views of the results: the same as [binding]. */
    @JvmName("bindingValue")
    fun getBinding(): homepage.SearchResultsBinding = binding

    /** Opens the contact screens of the advertisers of the results. */
    internal val presenter: ContactNavigator?
        get() = contactNavigator

    /** The space that the map keeps free above the sheet. */
    val paddingLazy: Lazy<Int> = dimen(R.dimen.search_results_fab_spacing)

    /** The host that follows the status of the sheet: collapsed (0) or open (1). */
    val listener: StatusListener?
        get() = activity as? StatusListener

    /**
     * Each collector runs inside coroutineScope, so the call suspends until all its child
     * coroutines finish, and a failure in one cancels the others.
     */
    internal suspend fun stateObserverCoroutine() = coroutineScope { StateObserverCoroutine(this@SearchResultsFragment)(this) }

    internal suspend fun firstStateCollector() = coroutineScope { FirstStateCollector(this@SearchResultsFragment)(this) }

    internal suspend fun secondStateCollector() = coroutineScope { SecondStateCollector(this@SearchResultsFragment)(this) }

    internal suspend fun thirdStateCollector() = coroutineScope { ThirdStateCollector(this@SearchResultsFragment)(this) }

    internal suspend fun fourthStateCollector() = coroutineScope { FourthStateCollector(this@SearchResultsFragment)(this) }

    internal suspend fun triggerCoroutineA() = coroutineScope { TriggerCoroutineA(this@SearchResultsFragment)(this) }

    internal suspend fun triggerCoroutineB() = coroutineScope { TriggerCoroutineB(this@SearchResultsFragment)(this) }

    internal suspend fun triggerCoroutineC() = coroutineScope { TriggerCoroutineC(this@SearchResultsFragment)(this) }

    companion object {
        /** Shows [count] results on the sheet of [fragment]. */
        internal fun updateResultsCount(fragment: SearchResultsFragment, count: Int?) = fragment.updateResultsCount(count)
    }
}
