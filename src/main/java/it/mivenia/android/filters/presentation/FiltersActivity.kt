/*
 * Shows the search filters as a list, where the user can open pickers, reset the filters and start
 * a search. onCreate builds FiltersAdapter2, whose row callbacks are FiltersViewModel methods. It
 * then collects the view model's uiState to submit the items and refresh the badge on the search
 * button. Picker results come back through three activity-result launchers, each handed to a
 * FiltersActivityCallback, and PickerNavigator is given the same launchers so it can open the
 * pickers. A new intent replaces the view model's location and reapplies it to the filter state.
 * When "pending_transition_extra" is set, the screen slides up on entry and back down when it
 * finishes.
 */
package it.mivenia.android.filters.presentation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.filters.ui.CreateSearchLambda
import androidx.recyclerview.widget.LinearLayoutManager
import app.presentation.ViewBindingActivity
import parcel.ParcelUtils
import picker.AppActivityContract
import databinding.FiltersBinding
import app.filters.ui.FiltersActivityCallback
import app.filters.ui.CollectFiltersOnStart
import app.filters.ui.FiltersAdapter2
import app.filters.ui.PickerNavigator
import androidx.activity.result.ActivityResultLauncher
import ui.picker.ExpandablePickerResultInput
import ui.picker.MultiSelectPickerDialogResultInput
import ui.picker.PickerDialogResultInput
import app.filters.ui.FiltersViewModel
import app.filters.ui.GroupDividerDecoration
import format.BadgeFormatter
import it.mivenia.android.R
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.launch
import searchbutton.SearchFilterUtils
import transition.EmptyStateLoading
import app.utils2.AppUtils
import androidx.lifecycle.LazyViewModelProvider
import app.log.AppHelpers

/**
 * Represents the filters screen.
 *
 */
class FiltersActivity : ViewBindingActivity<FiltersBinding>() {

    /**
     * The active filter count.
     */
    var activeFilterCount: Int? = null

    /**
     * The view model used to provide data to the view.
     */
    val viewModel by LazyViewModelProvider(
        FiltersViewModel::class,
        { viewModelStore },
        app.viewmodel.ViewModelFactoryProducer(22, this, app.media.ui.SwitchLambda(this, 6)),
        { defaultViewModelCreationExtras }
    )

    /**
     * The binding lazy property.
     */
    private val binding2 by lazy { binding }

    /**
     * The adapter used to show list of items.
     */
    lateinit var filtersAdapter: FiltersAdapter2

    /**
     * Launchers are created as property initializers, so they are registered before the activity
     * is started, as registerForActivityResult requires. Each one hands its result to a
     * FiltersActivityCallback built with a different second argument: 0, 1 or 2.
     */
    private val filterResultLauncher = registerForActivityResult(AppActivityContract(14)) {
        FiltersActivityCallback(this, 0).b(it)
    }

    private val stepperResultLauncher = registerForActivityResult(AppActivityContract(13)) {
        FiltersActivityCallback(this, 1).b(it)
    }

    private val locationResultLauncher = registerForActivityResult(AppActivityContract(11)) {
        FiltersActivityCallback(this, 2).b(it)
    }

    /** Opens the filters' pickers through the three launchers above. */
    @Suppress("UNCHECKED_CAST")
    val pickerLauncher = lazy {
        // Being lazy, the navigator is built on first use, after the launchers above exist. The
        // generic casts only retype the launchers and are not checked at runtime.
        PickerNavigator(
            this,
            supportFragmentManager,
            filterResultLauncher as ActivityResultLauncher<PickerDialogResultInput>,
            stepperResultLauncher as ActivityResultLauncher<MultiSelectPickerDialogResultInput>,
            locationResultLauncher as ActivityResultLauncher<ExpandablePickerResultInput>,
        )
    }

    /** The launchers of the filter, stepper and location pickers, as the picker navigator's builder (DispatchingInvoker kind 18) takes them. */
    @Suppress("UNCHECKED_CAST")
    internal val firstPickerLauncher: ActivityResultLauncher<PickerDialogResultInput>
        get() = filterResultLauncher as ActivityResultLauncher<PickerDialogResultInput>

    /**
     * The same launcher that PickerNavigator receives second, exposed to code in this module.
     */
    @Suppress("UNCHECKED_CAST")
    internal val secondPickerLauncher: ActivityResultLauncher<MultiSelectPickerDialogResultInput>
        get() = stepperResultLauncher as ActivityResultLauncher<MultiSelectPickerDialogResultInput>

    @Suppress("UNCHECKED_CAST")
    internal val thirdPickerLauncher: ActivityResultLauncher<ExpandablePickerResultInput>
        get() = locationResultLauncher as ActivityResultLauncher<ExpandablePickerResultInput>

    /* ------------------------------------------ Layout ----------------------------------------------- */

    override fun setupViews(savedInstanceState: Bundle?) {
        // Defaults to true when the extra is absent, which gives the close icon. Only an explicit
        // false shows the back arrow.
        val animateUp = intent.getBooleanExtra("first_load", true)

        with(binding) {
            toolbar.apply {
                setTitle(R.string.app_settings_filters_title)
                setSupportActionBar(this)
                setNavigationIcon(
                    if (animateUp) {
                        R.drawable.vd_close_s
                    } else R.drawable.vd_arrow_back_s
                )
                setNavigationIconTint(with(AppUtils) { this@FiltersActivity.getThemeAttrOnPrimary() })
                setNavigationOnClickListener {
                    // The toolbar button takes the same path as the system back button, including
                    // the exit transition.
                    onBackPressed()
                }

                // Only resetFilters is handled here; other items return false, so they are not
                // marked as consumed.
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.resetFilters -> {
                            FiltersActivityCallback(this@FiltersActivity, 0).onMenuItemClick(item)
                            true
                        }
                        else -> false
                    }
                }
            }
        }
    }

    /**
     * Nothing is loaded here; the list is filled by the uiState collection started in onCreate.
     */
    override fun setupData(savedInstanceState: Bundle?) {
        // No-op
    }

    override fun inflateBinding(inflater: LayoutInflater): FiltersBinding {
        return FiltersBinding.inflate(inflater)
    }

    /* ---------------------------------- Define menu layout ------------------------------------------- */

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first means inflating again never duplicates the filter menu items.
        menu.clear()
        menuInflater.inflate(R.menu.menu_filters, menu)
        return true
    }

    /* ------------------------------------------ Lifecycle -------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so a theme without the window feature that the slide
        // transitions need fails at once with an IllegalStateException.
        check(AppHelpers.hasWindowFeatureFlag(this)) {
            "Activity must use a theme with sliding window transition"
        }

        super.onCreate(savedInstanceState)

        val recyclerPadding =
            with(AppUtils) { this@FiltersActivity.getDimensionPixels(R.dimen.app_keyline_comp) }

        // Each row action is forwarded to the matching view model method through a bound
        // reference, so the adapter never holds the activity.
        filtersAdapter = FiltersAdapter2(
            recyclerPadding,
            viewModel::openFilter,
            viewModel::updateFilter,
            viewModel::updateStepperItemFilter,
            viewModel::updateBubbleFilter,
            viewModel::updateSwitchFilter,
            viewModel::updateRadioTextGroupFilter,
            viewModel::updateTabItemFilter
        )

        // Filters list
        with(binding.recyclerView) {
            // With no item animator, each submitted list replaces the rows without change
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = filtersAdapter
            addItemDecoration(GroupDividerDecoration(context, 0))
        }

        // Edit search case?
        val isEditSearch = intent.getBooleanExtra("edit_search_args", false)
        // Editing a saved search shows the sync label; otherwise the label is search-and-list.
        binding.searchButton.text = getString(
            when (isEditSearch) {
                true -> R.string.filters_sync_search
                false -> R.string.base_search_and_list
            }
        )
        binding.searchButton.setOnClickListener {
            // The "search_results_args" flag is read at click time, so after onNewIntent it comes
            // from the newest intent.
            viewModel.viewModelScope.launch { CreateSearchLambda(viewModel, intent.getBooleanExtra("search_results_args", false)) }
        }

        // Routes, rows, count and location of the view model, while the screen is started
        lifecycleScope.launch { CollectFiltersOnStart() }

        // Collects the filters state
        lifecycleScope.launch {
            // Each emitted state replaces the adapter's list and refreshes the badge. Because it
            // is launched directly in lifecycleScope, the collection runs until the activity is
            // destroyed, not only while it is started.
            viewModel.uiState.collect { state ->
                filtersAdapter.submitList(state.items)
                updateSearchButton(state.activeFiltersCount)
            }
        }

        // Require new transition?
        if (intent.getBooleanExtra("pending_transition_extra", false)) {
            when {
                // Below Android 14 the deprecated overridePendingTransition sets the slide-up
                // enter animation; from Android 14 on, EmptyStateLoading applies the enter
                // override.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    @Suppress("DEPRECATION")
                    overridePendingTransition(R.anim.app_slide_in_up, 0)
                }
                else -> EmptyStateLoading.applyEnterOverride(this)
            }
        }
    }

    override fun supportFinishAfterTransition() {
        super.supportFinishAfterTransition()
        // Mirrors the enter choice in onCreate: the slide-down exit is applied only when the same
        // extra was set.
        if (intent.getBooleanExtra("pending_transition_extra", false)) {
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    @Suppress("DEPRECATION")
                    overridePendingTransition(0, R.anim.app_slide_out_down)
                }
                else -> EmptyStateLoading.applyExitOverride(this)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current, so later reads of the extras, such as the search
        // flags and the transition flag, see this intent.
        setIntent(intent)
        with(viewModel) {
            // The new location is stored, published through locationState, and then applied to the
            // current filter state; the resulting groups replace the previous ones.
            location = ParcelUtils.getParcelableExtra(intent, "location_args", Location::class.java)
            locationState.value = location
            updateGroups(viewModel.filterState.applyLocation(location))
        }
    }

    /**
     * The navigation icon routes here, so leaving without a search ends through
     * supportFinishAfterTransition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // This routes every back exit through supportFinishAfterTransition, which adds the
        // slide-down exit when pending_transition_extra is set.
        supportFinishAfterTransition()
    }

    /* --------------------------------- Search Button ---------------------------------------- */

    /**
     * Stores the active filter count and shows it as badge on the search button.
     *
     * @param count the new badge count.
     */
    private fun updateSearchButton(count: Int?) {
        // Storing the count keeps activeFilterCount equal to the last badge shown. A null count is
        // passed on with null badge text.
        activeFilterCount = count
        SearchFilterUtils.setBadge(
            binding.searchButton,
            count,
            count?.let { BadgeFormatter.format(it) }
        )
    }

    /**
     * newIntent sets location_args and pending_transition_extra but not first_load, so setupViews
     * falls back to the close icon for intents built here.
     */
    companion object {
        /** Opens the filters for [location]; with [pendingTransition] the screen slides up and back down. */
        @JvmStatic
        fun newIntent(context: android.content.Context, location: Location, pendingTransition: Boolean): Intent =
            Intent(context, FiltersActivity::class.java)
                .putExtra("location_args", location)
                .putExtra("pending_transition_extra", pendingTransition)

        /** Shows [count] on the search button of [activity]: see its updateSearchButton. */
        @JvmStatic
        fun updateSearchButton(activity: FiltersActivity, count: Int?) = activity.updateSearchButton(count)
    }
}
