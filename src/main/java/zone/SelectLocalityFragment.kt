package zone

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import app.map.zone.ZonePolygonsFragment
import app.search.ui.SelfRemovingLayoutListener
import app.sheet.BottomSheetListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import databinding.FragmentSelectLocalityBinding
import dimens.lazyDimensionPixelSize
import it.mivenia.android.core.R
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.utils.LockableBottomSheetBehavior
import kotlinx.coroutines.launch
import search.SearchFocusChangeListener
import metadata.hideSoftKeyboard
import metadata.setStatusBarStyle
import app.viewmodel.ViewModelFactoryProducer
import zonelist.ZoneListFragment

/**
 * Fragment holding the locality selection container with map and list views.
 */
class SelectLocalityFragment : Fragment(R.layout.fragment_select_locality) {

    /**
     * Lazy initialization of the ViewModel
     */
    val viewModel: ZoneViewModel by viewModels(
        factoryProducer = ViewModelFactoryProducer(5, this, SelectLocalityProvider(this, 0))
    )

    /**
     * ViewBinding initialization
     */
    val binding by viewBinding(FragmentSelectLocalityBinding::bind)

    /**
     * Lazily resolved dimension in pixels
     */
    private val toolbarDelegate = lazyDimensionPixelSize(2131165497)

    /**
     * Lazily resolved dimension in pixels
     */
    private val mapContainerDelegate = lazyDimensionPixelSize(2131166460)

    /**
     * Lazily resolved dimension in pixels
     */
    private val listContainerDelegate = lazyDimensionPixelSize(2131166459)

    var pendingMode: Int = 0

    /**
     * Height of the screen's container, which the sheet's offsets are measured against; set once
     * the screen is laid out.
     */
    var containerHeight: Int = 0

    /**
     * Bottom sheet behaviour
     */
    lateinit var bottomSheetBehaviour: LockableBottomSheetBehavior<out View>

    /**
     * Bottom sheet callback
     */
    lateinit var bottomSheetCallback: BottomSheetListener

    /**
     * Order matters: bottomSheetBehaviour must be assigned before switchToList() and the
     * screenMode collector run, because both read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.hideSoftKeyboard()

        // Compute if the "find on map" action is available
        val isZoneMapAvailable = viewModel.dataSource.isEnabled()
                && !viewModel.args.isUrbanAreaSearch

        // Setup results panel
        bottomSheetBehaviour = BottomSheetBehavior.from(binding.resultsPanel.rootView as ConstraintLayout)
                as LockableBottomSheetBehavior<out View>
        // Kept in a field so onDestroyView can remove this same instance.
        bottomSheetCallback = BottomSheetListener(this, 5)
        bottomSheetBehaviour.setPeekHeight(resources.getDimensionPixelSize(2131166458))
        // The panel can't be hidden, so it always stays at least at peek height.
        bottomSheetBehaviour.isHideable = false
        // Half-expanded height is 40% of the parent; a 2000 px parent gives an 800 px panel.
        bottomSheetBehaviour.halfExpandedRatio = 0.4f
        bottomSheetBehaviour.addBottomSheetCallback(bottomSheetCallback)
        val coordinator = binding.coordinator
        val viewTreeObserver = coordinator.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(
            SelfRemovingLayoutListener(viewTreeObserver, coordinator, this, 4)
        )
        if (!isZoneMapAvailable) {
            // Without the map only the fully expanded list is shown
            bottomSheetBehaviour.apply {
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            // Writes LIST to the state store, so the list mode is recorded even without a map.
            switchToList()
        }

        // Configure top toolbar
        if (viewModel.dataSource.isEnabled() && !viewModel.args.isUrbanAreaSearch) {
            // Setup map fragment if the action is available
            val fragment = ZonePolygonsFragment.newInstance()
            // commit() is asynchronous, so the child is attached on a later frame, not here. The
            // tag lets it be looked up later.
            childFragmentManager.commit {
                add(R.id.mapContainer, fragment, MAP_FRAGMENT_TAG)
            }
            // Rounded variant floating over the map: the search view keeps its layout.
            setupSearchToolbar(0, true)
        } else {
            // Non-rounded variant: margins go to zero and corners are square.
            setupSearchToolbar(0, false)
            // Show the search component as fixed if there is nothing else in the toolbar
            binding.coordinator.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Drops the constraint to the toolbar and pins the top to the parent (0 is
                // PARENT_ID) with no margin.
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = 0
                topMargin = 0
            }
        }

        // Add the zone list fragment
        val fragment = ZoneListFragment.newInstance()
        childFragmentManager.commit {
            add(R.id.listContainer, fragment, LIST_FRAGMENT_TAG)
        }

        // Load the default search results
        viewModel.let {
            // Launched in viewModelScope, so the work is not cancelled when this view is
            // destroyed, and it runs again on each onViewCreated.
            it.viewModelScope.launch { it.loadSearchResults() }
            // The empty query runs only when the ViewModel has no suggestion yet.
            if (it.suggestion == null) {
                it.viewModelScope.launch { it.loadLocalitySuggestion() }
            }
        }

        (binding.toolbarContent.contentView as MaterialButton).setOnClickListener(
            SelectLocalityClickListener(this, 0)
        )

        // Collect ViewState changes
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops with the view and never
            // touches a stale bottomSheetBehaviour.
            viewModel.screenMode.collect { mode ->
                when (mode) {
                    ScreenMode.MAP -> switchToMap()
                    ScreenMode.HYBRID -> switchToHybrid()
                    ScreenMode.LIST -> switchToList()
                }
            }
        }

        // Collect the screen's events, search text, errors, loading and map touches while started
        viewLifecycleOwner.lifecycleScope.launch(block = ZoneCollectionStarter(this))
    }

    /**
     * Removes the callback before the view goes away; a new behaviour and callback are created in
     * the next onViewCreated.
     */
    override fun onDestroyView() {
        // Clear listeners
        bottomSheetBehaviour.removeBottomSheetCallback(bottomSheetCallback)

        // Reset status bar style
        activity?.setStatusBarStyle(isDarkTheme = false, immersive = true)
        super.onDestroyView()
    }

    /**
     * Setup the search toolbar layout
     *
     * @param i vertical translation applied to the search view when [drawRoundedTop] is set
     * @param drawRoundedTop whether the search view keeps its layout and is only translated
     */
    fun setupSearchToolbar(i: Int, drawRoundedTop: Boolean) {
        binding.searchView.apply {
            // Move the search view or animate its margins
            if (drawRoundedTop) {
                // The layout params are copied unchanged; only the vertical translation of the
                // search view changes.
                layoutParams = ConstraintLayout.LayoutParams(layoutParams).also {
                    translationY = i.toFloat()
                }
            } else {
                animateToolbarMargins(0, 0, 0, 0L)
                setToolbarCornerRounded(false)
            }

            // Setup listeners
            setNavigationIcon(2131231010)
            setNavigationOnClickListener(SelectLocalityClickListener(this@SelectLocalityFragment, 1))

            // Focus handling receives the same flag, so it matches the chosen toolbar layout.
            setOnFocusChangeListener(SearchFocusChangeListener(drawRoundedTop, this@SelectLocalityFragment))

            setOnButtonClearClickListener(SelectLocalityClickListener(this@SelectLocalityFragment, 2))
        }
    }

    /**
     * Make the map occupy the full screen layout
     */
    fun switchToMap() {
        // Stored under "SCREEN_MODE" in the ViewModel's state store.
        viewModel.stateStore.put(ScreenMode.MAP, "SCREEN_MODE")
        // Nested scrolling moves the sheet in map and list mode but not in hybrid mode.
        bottomSheetBehaviour.nestedScrollEnabled = true
        // Sends an empty result on the activity's fragment manager to listeners of this key.
        activity?.supportFragmentManager?.setFragmentResult("UPDATE_MAP_CAMERA_POSITION", Bundle(0))
    }

    /**
     * Shows both the map and the results panel
     */
    fun switchToHybrid() {
        viewModel.stateStore.put(ScreenMode.HYBRID, "SCREEN_MODE")
        bottomSheetBehaviour.nestedScrollEnabled = false
        activity?.supportFragmentManager?.setFragmentResult("UPDATE_MAP_CAMERA_POSITION", Bundle(0))
    }

    /**
     * Shows the results list component
     */
    fun switchToList() {
        viewModel.stateStore.put(ScreenMode.LIST, "SCREEN_MODE")
        bottomSheetBehaviour.nestedScrollEnabled = true
    }

    /** The list was opened all the way: the screen shows the list alone. */
    fun onBottomSheetExpanded() = switchToList()

    /** The list was folded away: the screen shows the map alone. */
    fun onBottomSheetCollapsed() = switchToMap()

    /** The list was opened half way: the screen shows both, and the map counts as untouched. */
    fun onBottomSheetHalfExpanded() {
        viewModel.setZoneState(isMapTouched = false)
        switchToHybrid()
    }

    companion object {
        /** The factory of the screen, as Java callers reach it. */
        @JvmField
        val companion = ZoneFragmentFactory()

        /**
         * The zone screen for [location]; [citySuggestion] names its city, and the flags tell
         * where the locality selection was opened from.
         */
        fun newInstance(
            location: Location?,
            citySuggestion: LocalitySearchSuggestion? = null,
            isNewSearch: Boolean,
            isUrbanAreaSearch: Boolean = false,
            isFromEditSearch: Boolean,
            isFromSearchInput: Boolean = false,
        ): SelectLocalityFragment = ZoneFragmentFactory.newInstance(
            companion, location, citySuggestion, isNewSearch, isUrbanAreaSearch, isFromEditSearch, isFromSearchInput, 0
        )

        /**
         * The zone screen for [location] as the locality screen opens it: [forceCluster] makes it a
         * new search and [flag] tells that it comes from the edit of a search.
         */
        fun newInstance(location: Location?, forceCluster: Boolean, isUrbanAreaSearch: Boolean, flag: Boolean) =
            newInstance(location, null, forceCluster, isUrbanAreaSearch, flag)

        /**
         * Tags used when the child fragments are added, for later lookup.
         */
        private const val MAP_FRAGMENT_TAG = "MAP"
        private const val LIST_FRAGMENT_TAG = "LIST"
    }
}
