package it.mivenia.android.geo.locality.presentation

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import app.callback.ActionHandler
import dialog.AlertDialogBuilder
import app.address.search.Extras
import app.viewmodel.ViewModelFactoryProducer as FactoryProducer
import homepage.SingleFragmentBinding
import androidx.lifecycle.viewModelScope
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity
import kotlinx.coroutines.launch
import maps.model.LatLngZoom
import picker.AppActivityContract
import app.presentation.ViewBindingActivity
import app.locality.search.LoadedStateMarker
import app.locality.search.LocalityDialogClickListener
import app.locality.search.LocalityIntents
import app.locality.search.LocalitySearchFragment
import app.locality.search.buildAreaLocation
import app.locality.search.loadLocalitySelection
import app.locality.search.LocationPickerMarker
import app.locality.search.MapDrawCallbacks
import app.locality.search.SearchViewMarker
import app.locality.search.SelectLocalityViewModel
import app.locality.search.SelectLocalityInvoker
import app.locality.search.collectWhileCreated
import app.account.SwitchLambda
import app.util3.setDialogVisible

class SelectLocalityActivity :
    ViewBindingActivity<SingleFragmentBinding>(),
    MapDrawCallbacks,
    SearchViewMarker,
    LocationPickerMarker,
    LoadedStateMarker,
    app.locality.search.SearchModeFragment.Navigator,
    app.locality.search.LoadingState {
    //region PROPERTIES

    /**
     * Location that is selected.
     */
    val location: Location by lazy { intent?.getParcelableExtra(LOCATION_EXTRA) ?: Location("") }

    /**
     * Indicates if the location can be cleared from the screen.
     */
    private val isClearableLocation by lazy { intent?.getBooleanExtra(CLEARABLE_LOCATION_EXTRA, false) ?: true }

    /**
     * Indicates if the entrance value is valid and present.
     */
    private val hasEntranceFilter by lazy { intent?.getBooleanExtra(ENTRANCE_FILTER_EXTRA, false) ?: false }

    /**
     * Created on first access, in startLoading, rather than while the activity is being
     * constructed.
     */
    val progressDialog by lazy { ProgressDialog(this) }

    /**
     * Whether the screen was opened with no location, so that the locality search finds one itself.
     */
    val automaticSearch by lazy { SelectLocalityInvoker(this, 1)() as Boolean }

    //endregion

    //region INTERNALS

    val viewModel by viewModels<SelectLocalityViewModel>(
        factoryProducer = FactoryProducer(8, this, SwitchLambda(this, 14)),
    )

    /**
     * Launcher registered for an activity result, handled by [ActionHandler].
     */
    private val resultLauncher =
        registerForActivityResult(
            AppActivityContract(22),
            ActionHandler(this, 15),
        )

    //endregion

    //region ACTIVITY PROPS

    override fun inflateBinding(inflater: LayoutInflater): SingleFragmentBinding {
        val view =
            inflater.inflate(R.layout.app_activity_single_fragment, null, false)
                ?: throw NullPointerException("rootView")
        // The layout root must be a FragmentContainerView; any other root makes this cast throw.
        return SingleFragmentBinding(view as FragmentContainerView)
    }

    override fun setupData(bundle: Bundle?) {
        // Receives the location from the intent, or an empty Location when the extra is absent.
        viewModel.viewModelScope.launch { viewModel.loadLocalitySelection(location) }
    }

    override fun setupViews(bundle: Bundle?) = Unit

    //endregion

    //region HANDLER METHODS

    /**
     * Adds a new fragment to the screen's container, pushing the transaction
     * to the backstack.
     *
     * @param fragment      New fragment that will be shown.
     * @param tagFragment   Tag name to assign to the fragment.
     * @param needAnimation `true` to show an animation, otherwise `false`.
     */
    override fun replaceFragment(
        fragment: Fragment,
        tagFragment: String,
        needAnimation: Boolean,
    ) {
        supportFragmentManager.beginTransaction().apply {
            if (needAnimation) {
                // Only the enter animation is set; the zeros leave exit and pop transitions
                // without animation.
                setCustomAnimations(R.anim.app_slide_up, 0, 0, 0)
            }
            // Each added fragment gets a back stack entry, so onBackPressed pops it and reveals
            // the one underneath, which add keeps in place.
            addToBackStack(null)
            add(R.id.fragment_container, fragment, tagFragment)
            commit()
        }
    }

    /**
     * @return Whether the entrance filter is set.
     */
    val flag get() = hasEntranceFilter

    /**
     * Shows the `progress dialog` and starts loading on the view model.
     */
    fun startLoading() {
        // The dialog is shown before the view model starts building the area location.
        setDialogVisible(progressDialog, true)
        viewModel.viewModelScope.launch { viewModel.buildAreaLocation(getString(R.string.app_loading)) }
    }

    /**
     * Resets the current fragment on the screen, popping all the previous fragments.
     *
     * @param removeCurrentLocation Indicates if the current location has to be removed from buffer.
     * @param showCloseBtnOnToolbar Indicates if the close button must be showed on the toolbar.
     */
    override fun resetToFragment(
        removeCurrentLocation: Boolean,
        showCloseBtnOnToolbar: Boolean,
    ) {
        // Clearing the back stack first makes the new fragment the only one, so the next back
        // press leaves the activity.
        supportFragmentManager.popAllBackStacks()

        // Passing null makes the fragment start without a preselected location.
        val selectedLocation = if (removeCurrentLocation) null else location
        val fragment =
            LocalityIntents.newLocalityFragment(
                location = selectedLocation,
                isNew = false,
                isFromEdit = showCloseBtnOnToolbar,
                isFromSearch = false,
            )

        supportFragmentManager.beginTransaction().apply {
            // The fragment is tagged with the activity's simple class name.
            replace(R.id.fragment_container, fragment, SelectLocalityActivity::class.java.simpleName)
            commit()
        }
    }

    /**
     * Pops out all the fragments and then performs the default back navigation.
     */
    override fun popAllAndFinish() {
        supportFragmentManager.popAllBackStacks()
        // Calling super skips this class's own back handling, so no further fragment pop is
        // attempted after the stack was emptied.
        super.onBackPressed()
    }

    /**
     * Resets the screen to the locality search of [location], popping all the previous fragments,
     * as a new search when [isNewSearch] (the metro screen goes back to it so).
     */
    override fun resetToFragment(isNewSearch: Boolean, location: Location?) {
        supportFragmentManager.popAllBackStacks()
        val fragment = LocalityIntents.newLocalityFragment(
            location = location,
            isNew = isNewSearch,
            isFromEdit = false,
            isFromSearch = false,
        )
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fragment, SelectLocalityActivity::class.java.simpleName)
            commit()
        }
    }

    /**
     * A place picked in the locality search that has no zones to choose (a province, a plain city):
     * the screen closes with it as its result, through the view model. A new search, which no
     * screen waits for, first goes on to the place's filters, as the zone screen's place does.
     */
    override fun onLocationSelected(location: Location) {
        val search = supportFragmentManager.fragments.filterIsInstance<LocalitySearchFragment>().firstOrNull()
        if (search != null && search.isNewSearch() && !search.isFromEditSearch() && !search.isFromSearchInput()) {
            startActivity(FiltersActivity.newIntent(this, location, false))
        }
        viewModel.onLocationSelected(location)
    }

    /**
     * Asks for the location permissions; the answer goes to [resultLauncher]'s handler, which
     * starts loading when either one is granted.
     */
    fun requestLocation() {
        resultLauncher.launch(
            arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        )
    }

    /**
     * Shows a dialog asking to confirm leaving the screen.
     */
    fun showConfirmDialog() {
        val builder = AlertDialogBuilder(this)
        builder.setTitle(R.string.app_confirm)
        builder.setMessage(getString(R.string.app_leaveInsertedData))
        // Both buttons share one listener type; the second argument tells the two actions apart.
        builder.setPositiveButton(R.string.app_leave, LocalityDialogClickListener(this, 0))
        builder.setNegativeButton(R.string.app_stay, LocalityDialogClickListener(this, 1))
        builder.create().show()
    }

    //endregion

    //region INTERFACE METHODS

    override fun onDrawAreaOnMapClick(sharedElement: View) {
        // The transition name "toolbar" is what links the shared element to the map screen.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedElement, "toolbar")
        // The area and position handlers differ only in the location type passed as draw mode.
        val drawMode = Extras(Location.Type.AREA, null, null)
        val intent =
            Intent(this, SearchLocationOnMapActivity::class.java)
                .putExtra("extra_draw_mode", drawMode)

        startActivity(intent, options.toBundle())
    }

    override fun onDrawAroundPositionOnMapClick(sharedElement: View) {
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedElement, "toolbar")
        val drawMode = Extras(Location.Type.POINT, null, null)
        val intent =
            Intent(this, SearchLocationOnMapActivity::class.java)
                .putExtra("extra_draw_mode", drawMode)

        startActivity(intent, options.toBundle())
    }

    //endregion

    //region SYSTEM METHODS

    override fun onBackPressed() {
        when {
            // Fragments are popped one per back press; the activity's default back handling runs
            // only when the stack is empty.
            supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStackImmediate()
            else -> super.onBackPressed()
        }
    }

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawableResource(R.drawable.app_image_background)
        super.onCreate(savedInstanceState)

        // The screen's state picks the fragment it shows, and its routes open the filters.
        lifecycleScope.launch { collectWhileCreated() }
        lifecycleScope.launch {
            // Each emitted intent becomes this screen's RESULT_OK result and closes it. Collection
            // stops when the lifecycle scope is cancelled.
            viewModel.actionEvent.collect { intent ->
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    companion object {
        /** The extra of the location the screen starts from, as LocalityIntents puts it. */
        const val LOCATION_EXTRA = "location_args"

        /** The extra telling whether the starting location may be cleared. */
        const val CLEARABLE_LOCATION_EXTRA = "clearable_location_args"

        /** The extra telling whether the screen was opened from the edit of a search, as SearchEventCollector puts it. */
        const val ENTRANCE_FILTER_EXTRA = "is_from_edit_search"

        /** The intent that opens this screen on [location], the map at [cameraPosition]. */
        @JvmStatic
        fun localityIntent(context: Context, location: Location?, cameraPosition: LatLngZoom?): Intent =
            LocalityIntents.localityIntent(context, location, cameraPosition)
    }
}
