package ad.listing.card

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ad.detail.presenter2.AdDetailHandler
import app.common.FragmentFunction
import picker.AppActivityContract
import androidx.lifecycle.ViewModelProvider
import app.dispatch3.MultiCaseFunction
import app.common.util.ContentUriObserver
import app.provider.ProviderFunction
import app.main.events.CallbackAdapter
import app.support.AppUtils
import app.listing.map.ListingMapFragment
import databinding.ActivityAdsListBinding
import it.mivenia.android.ad.collection.presentation.AdsListActivity
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentAdsListContainerBinding
import it.mivenia.android.database.ImmoContentProvider
import kotlinx.coroutines.launch

class AdsListContainerFragment : Fragment(R.layout.fragment_ads_list_container), ListContainer {

    /**
     * Built with BindingFactory(2), so binding holds a FragmentAdsListContainerBinding, and the
     * casts below depend on that.
     */
    val binding by android.support.v4.media.session.a_2.L<FragmentAdsListContainerBinding>(
        this, BindingFactory(2),
        BindingFactory.NO_OP_FIRST
    )

    val lazyConfig = lazy(ProviderFunction(9))

    val lazyLoader = lazy(ActionFunction(this, 0))

    // Reference to the container activity
    private var listener: AdsListHost? = null

    // ViewModel for managing container fragment state
    val viewModel: AdsListContainerViewModel by viewModels(
        factoryProducer = { MultiCaseFunction(5, this, FragmentFunction(this, 11))() as ViewModelProvider.Factory }
    )

    val listType: Int
        get() {
            // A missing argument yields -1, which setupActionButtons maps to style 2.
            return requireArguments().getInt("arg_ads_list_type", -1)
        }

    // Activity result handler
    val activityResult = registerForActivityResult(
        AppActivityContract(1),
        CallbackAdapter(this, 18)
    )

    // Configure action buttons style and listeners
    private fun setupActionButtons(adsListType: Int) {
        // Get the ActionButtonsLayout view
        val actionButtonsContainer = (binding as FragmentAdsListContainerBinding).actionButtons

        // Depending on the type, the layout to use changes
        val layoutStyle: Int = when (adsListType) {
            // List type 0 gives style 4, 2 gives 3, 3 gives 1, and every other type gives 2.
            0 -> 4
            2 -> 3
            3 -> 1
            else -> 2
        }

        // Assign the layout style
        actionButtonsContainer.actionbarLayoutStyle = layoutStyle

        // The delete all action is only available with style 4
        if (actionButtonsContainer.actionbarLayoutStyle == 4) {
            // Reads the style back after assigning it, so only list type 0 gets a delete-all
            // listener.
            actionButtonsContainer.setOnDeleteAllClickListener { ActionFunction(this, 1)() }
        }

        // Assign a listener for the sort button
        actionButtonsContainer.setOnSortClickListener { ActionFunction(this, 2)() }

        // Assign a listener for the view toggle button
        actionButtonsContainer.setOnViewModeClickListener { ActionFunction(this, 3)() }
    }

    // Updates the action buttons text and icon and expands the app bar
    fun configureActionBar() {
        // Retrieve the layout button
        val adListSelectionButton = (binding as FragmentAdsListContainerBinding).actionButtons
        val buttonsBinding = adListSelectionButton.binding

        (buttonsBinding.checkboxGroupView as MaterialButton).text = adListSelectionButton.context.getString(2131952328)

        val drawable = AppUtils.tintDrawable(
            AppUtils.getDrawableOrNull(adListSelectionButton.context, 2131231149),
            null
        )
        (buttonsBinding.checkboxGroupView as MaterialButton).icon = drawable

        // INVISIBLE keeps the button's layout space, unlike GONE.
        buttonsBinding.layoutView.visibility = View.INVISIBLE

        val expanded = true
        val containerHost = listener
        // listener is set only when the host implements AdsListHost. The cast then requires it to
        // be an AdsListActivity, or it throws ClassCastException.
        containerHost?.run { ((containerHost as AdsListActivity).getBinding() as ActivityAdsListBinding).appBarLayout.setExpanded(expanded) }
    }

    // Shows the ads list fragment unless a visible one already exists
    fun showAdsListFragment(
        type: Int,
        orderField: String?,
        orderDirection: String?
    ) {
        // Check if there is already an active FragmentAdsList
        val existingFragment =
            childFragmentManager.findFragmentByTag("AdsListFragment") as? AdsListFragment
        var shouldCreateNewFragment = true

        // Check if it exists and is visible
        if (existingFragment != null && existingFragment.isVisible) {
            shouldCreateNewFragment = false
        }

        // If you need to create a new fragment
        if (shouldCreateNewFragment) {
            // Recover the initial parameters
            val showALlTypes =
                requireArguments().getBoolean("arg_wait_for_sync", false)
            // getBoolean returns false when the key is absent but arguments exist.
            val hasAppBar = if (arguments != null) arguments!!
                .getBoolean("arg_is_toolbar_visible") else true
            val fragmentAdsList = AdsListFragment()
            // Forwards this fragment's sync and toolbar flags. The order field and direction may
            // be null.
            fragmentAdsList.arguments = bundleOf(
                "arg_ads_list_type" to type,
                "arg_wait_for_sync" to showALlTypes,
                "arg_is_toolbar_visible" to hasAppBar,
                "arg_initial_order_field" to orderField,
                "arg_initial_order_direction" to orderDirection
            )

            // Show the fragment in the container, in place of a list that is not shown yet: the
            // first list state comes while the list of onViewCreated is still being added.
            childFragmentManager
                .commit { replace(R.id.fragmentContainer, fragmentAdsList, "AdsListFragment") }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Intercept the reference of the container activity
        if (context is AdsListHost) {
            // If the host does not implement AdsListHost, listener stays null and
            // configureActionBar leaves the app bar untouched.
            listener = context
        }
    }

    /**
     * After recreation the child fragment is restored by the FragmentManager, so it is not added
     * again, and the UriObserver is registered only on the first creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Retrieve the type of list to show
        val type = listType

        // Apply settings based on the mode of operation
        setupActionButtons(type)

        // If it is the first start, we prepare the interface
        if (savedInstanceState == null) {
            // Show the initial fragment
            showAdsListFragment(type, null, null)

            // Observe content provider changes for the lifetime of the view
            ContentUriObserver(
                lifecycle = viewLifecycleOwner.lifecycle,
                resolver = this.requireActivity().contentResolver,
                uri = ImmoContentProvider.userUri,
                onChange = AdDetailHandler(this, 2)
            )
        }

        // Collect while the fragment is at least started
        viewLifecycleOwner.lifecycleScope.launch {
            // Starts collection each time the view reaches STARTED and cancels it at STOPPED.
            repeatOnLifecycle(
                Lifecycle.State.STARTED,
                LaunchLambda(this@AdsListContainerFragment)
            )
        }
    }

    /** The view model of the list, shared with the list fragment it hosts. */
    fun adsListViewModel(): AdsListContainerViewModel = viewModel

    /** Shows the ads' markers of the map fragment, when there is one, unselected again. */
    fun resetMarkerIcons() {
        (childFragmentManager.findFragmentByTag("map_fragment") as? ListingMapFragment)
            ?.let { ListingMapFragment.resetMarkerIcons(it) }
    }

    companion object {
        /**
         * A container for the ads list of [listType]; [waitForSync] makes the list wait for the
         * first sync, [toolbarVisible] shows the list's own toolbar.
         */
        @JvmStatic
        fun newInstance(listType: Int, waitForSync: Boolean, toolbarVisible: Boolean): AdsListContainerFragment =
            AdsListContainerFragment().apply {
                arguments = bundleOf(
                    "arg_ads_list_type" to listType,
                    "arg_wait_for_sync" to waitForSync,
                    "arg_is_toolbar_visible" to toolbarVisible
                )
            }
    }
}
