/*
 * Turns the search-results screen of a fragment into a SearchResultsBinding and fails fast if a
 * required view is absent. Callers use it as a function. Kind 0 only casts its argument to UiEvent
 * and returns Unit. Any other kind casts the argument to Fragment and binds it. bindFragment walks
 * the view hierarchy through viewById and groups the filter panel and the footer each into a
 * MultiViewBinding. The fragment must already have a view, because requireView is called first.
 */
package search.results2

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import binding.MultiViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import event.UiEvent
import homepage.SearchResultsBinding
import it.mivenia.android.ad.collection.presentation.AdListView
import it.mivenia.android.ad.collection.presentation.BlockDescendantsConstraintLayout
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton
import it.mivenia.android.widget.HorizontalChipFiltersView
import views.ChildViews

/**
 * kind picks the branch taken in invoke. ignoreInstance uses 0.
 */
class LayoutBinder(val kind: Int) : (Any) -> Any {

    override fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            // An argument that is not a UiEvent throws ClassCastException here; a UiEvent is
            // otherwise dropped.
            p1 as UiEvent
            Unit
        }
        else -> bindFragment(p1 as Fragment)
    }

    private fun bindFragment(fragment: Fragment): SearchResultsBinding {
        // requireView throws IllegalStateException when the fragment has no view, for example
        // before onCreateView or after onDestroyView.
        val rootView = fragment.requireView()
        val appBar = rootView.viewById<AppBarLayout>(R.id.appbar)
        // Views the binding does not keep are only checked for presence.
        rootView.viewById<CoordinatorLayout>(R.id.coordinator)
        val filterButton = rootView.viewById<MaterialButton>(R.id.btnFilter)
        val chipFilters = rootView.viewById<HorizontalChipFiltersView>(R.id.horizontalChipFiltersView)
        rootView.viewById<LinearLayout>(R.id.llChips)
        val fragmentContainer = rootView.viewById<FragmentContainerView>(R.id.fragmentContainer)
        val expandedContainer = rootView.viewById<FrameLayout>(R.id.flFragmentContainer)
        val filterPanelRoot = rootView.viewById<RelativeLayout>(R.id.filterPanel)
        filterPanelRoot.viewById<LinearLayout>(R.id.llAdactionsFiltersBox)
        val filterPanel = MultiViewBinding(
            filterPanelRoot,
            filterPanelRoot.viewById<TextView>(R.id.btnFilterResetAll),
            filterPanelRoot.viewById<TextView>(R.id.btnFilterResultAll),
            14,
        )
        // The root itself must be a CoordinatorLayout, or this cast throws ClassCastException.
        val rootLayout = rootView as CoordinatorLayout
        rootView.viewById<LinearLayout>(2131363034)
        val fab = rootView.viewById<ExtendedScrollFloatingActionButton>(R.id.fabLeadMessage)
        val footerRoot = rootView.viewById<View>(R.id.lSearchResultFooter)
        val adListView = footerRoot.viewById<AdListView>(R.id.adListView)
        // The footer view serves twice: as the parent searched for its children, and, cast to
        // BlockDescendantsConstraintLayout, as the root of the footer panel.
        val footerLayout = footerRoot as BlockDescendantsConstraintLayout
        footerRoot.viewById<View>(R.id.fabFooterControl)
        val footerPanel = MultiViewBinding(
            footerLayout,
            adListView,
            footerRoot.viewById<TextView>(R.id.tvBottomSheetCounterTop),
            22,
        )
        val secondaryFab = rootView.viewById<ExtendedScrollFloatingActionButton>(R.id.fabLeadMessageFooter)
        rootView.viewById<CoordinatorLayout>(R.id.totemBottomArea)
        return SearchResultsBinding(
            rootLayout,
            appBar,
            filterButton,
            chipFilters,
            fragmentContainer,
            expandedContainer,
            filterPanel,
            fab,
            footerPanel,
            secondaryFab,
        )
    }

    /**
     * Searches below the receiver with ChildViews.findChildViewById. When nothing matches, it
     * throws NullPointerException naming the resource. Because T is reified, a view of the wrong
     * type throws ClassCastException at this cast rather than later.
     */
    private inline fun <reified T : View> View.viewById(@IdRes id: Int): T =
        (ChildViews.findChildViewById<View>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))) as T

    companion object {
        /**
         * Shared instance with kind 0, which discards the UiEvent it receives.
         */
        @JvmField val ignoreInstance = LayoutBinder(0)
    }
}
