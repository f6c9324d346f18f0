/*
 * Shows two pages, an ads list and a searches list, behind a tab layout that alone changes the
 * page. The arguments pick the collection, the search status, the search origin, the entry point
 * and the opening tab. onCreate builds the pages and a PagerPresenter from them, and onViewCreated
 * wires the pager to the tabs and selects the presenter's tab. Any change to the notifications or
 * to the user content refreshes the presenter. The selected position is saved, so a recreated
 * screen reopens on it.
 */
package app.presentation

import ad.DispatchingHandler
import ad.detail.action.ViewCallback
import ad.listing.card.AdsListContainerFragment
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.core.os.bundleOf
import app.callbacks.PagerPresenter
import app.common.util.ContentUriObserver
import app.fragment.GalleryPagerAdapter
import app.search.SearchesListFragment
import app.search.proximity.GeoHashProximityIterator
import androidx.core.os.BundleCompat
import app.tabs.TabSelectedListener
import app.ui.anim.MapOptions
import app.ui.anim.ViewListenerUtils
import helpers.ActionBarHelper
import homepage.TabsBinding
import it.mivenia.android.database.ImmoContentProvider
import user.tracking.EntryPoint

class TabsFragment : BottomMarginFragment(R.layout.fragment_tabs) {

    val binding: TabsBinding by a_2.L(this, TabsBindingFactory(1), TabsBindingFactory.DEFAULT)

    lateinit var presenter: PagerPresenter

    private lateinit var pagerAdapter: GalleryPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved state wins over the arguments, so a recreated screen keeps the tab picked last,
        // and without either the first tab opens; for example, arguments saying 1 and a saved
        // state saying 0 give 0.
        val selectedTabIndex = savedInstanceState?.getInt(SELECTED_TAB_INDEX_KEY)
            ?: arguments?.getInt(SELECTED_TAB_INDEX_KEY, 0) ?: 0

        val args = requireArguments()
        val collectionType = args.getInt("arg_collection_type")
        val searchStatus = args.getInt("arg_search_status")
        // Defaults to 3 when absent, the value that MainPresenter uses for no pending menu action.
        val searchOrigin = args.getInt("arg_search_origin", 3)
        val entryPoint = BundleCompat.getParcelable(
            args,
            "entry_point",
            EntryPoint::class.java
        )

        // Page order matters: index 0 is the ads list and index 1 the searches list, the indices
        // that the tab position refers to.
        val fragments = listOf(
            AdsListContainerFragment.newInstance(collectionType, false, false),
            SearchesListFragment().apply {
                arguments = bundleOf(
                    "search_type_arg" to searchStatus,
                    "search_origin_arg" to searchOrigin,
                    "toolbar_enabled_arg" to false,
                    "pushview_enabled_arg" to false,
                    "wait_for_sync_arg" to false,
                    "action_buttons_layout_enabled_arg" to true
                )
            }
        )
        pagerAdapter = GalleryPagerAdapter(this, fragments)

        val userManager = requireContext().let { ActionBarHelper.getUserManager(it) }
        ActionBarHelper.getUserManager(requireContext())

        presenter = PagerPresenter(
            this@TabsFragment,
            userManager,
            selectedTabIndex,
            searchStatus,
            MapOptions().apply {
                this.collectionType = collectionType
                this.searchStatus = searchStatus
            },
            entryPoint
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreate reads first.
        outState.putInt(SELECTED_TAB_INDEX_KEY, presenter.selectedPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewPager.run {
            // Swiping is off, so pages change only through the tabs.
            isUserInputEnabled = false
            adapter = pagerAdapter
        }

        GeoHashProximityIterator(
            binding.tabLayout,
            binding.viewPager,
            DispatchingHandler(13)
        ).attach()

        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(this, 2))

        ViewListenerUtils.addAttachListener(
            binding.tabLayout,
            ViewCallback(binding.tabLayout, this, 14)
        )

        // Selects the presenter's starting tab, then moves the pager there without animation so
        // the first page shown matches it.
        presenter.selectTab(presenter.tabPosition, presenter.entryPoint)

        presenter.fragment.binding.viewPager.setCurrentItem(
            presenter.tabPosition,
            false
        )
        // Changes to the notifications or to the user both refresh the presenter; the two
        // listeners differ only in mode.
        ContentUriObserver(
            viewLifecycleOwner.lifecycle,
            requireActivity().contentResolver,
            ImmoContentProvider.notificationsUri,
            ContentChangeListener(this, 0)
        )
        ContentUriObserver(
            viewLifecycleOwner.lifecycle,
            requireActivity().contentResolver,
            ImmoContentProvider.userUri,
            ContentChangeListener(this, 1)
        )
    }

    companion object {
        private const val SELECTED_TAB_INDEX_KEY = "arg_tab_position"

        /**
         * A tabs screen for the given collection and search status, opening on [tabPosition].
         */
        fun newInstance(
            collectionType: Int,
            searchStatus: Int,
            searchOrigin: Int,
            tabPosition: Int,
            entryPoint: EntryPoint?,
            applyMargin: Boolean
        ): TabsFragment = ResultsFragmentFactory.newInstance(
            collectionType, searchStatus, searchOrigin, tabPosition, entryPoint, applyMargin
        )
    }
}
