/*
 * Holds references for a coordinator-rooted screen: an app bar, a filter button, a horizontal chip
 * filter row, a fragment container, a content frame, two extended scroll floating action buttons
 * and two nested MultiViewBinding panels. The constructor stores each argument as given, without
 * looking views up or checking for null, so callers must pass them already found. getRoot returns
 * the coordinator layout.
 */
package homepage;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import binding.MultiViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import it.mivenia.android.widget.ExtendedScrollFloatingActionButton;
import it.mivenia.android.widget.HorizontalChipFiltersView;

public final class SearchResultsBinding implements ViewBinding {
    public final CoordinatorLayout rootLayout;
    public final AppBarLayout appBar;
    public final MaterialButton filterButton;
    public final HorizontalChipFiltersView chipFilters;
    public final FragmentContainerView fragmentContainer;
    public final FrameLayout contentFrame;
    /**
     * A nested binding, not a view; the views it holds are reached through it rather than through
     * this class.
     */
    public final MultiViewBinding filterPanel;
    public final ExtendedScrollFloatingActionButton fab;
    /**
     * Same type as filterPanel and fab's sibling secondaryFab shares fab's type, so which object
     * lands in which field depends only on constructor argument order.
     */
    public final MultiViewBinding footerPanel;
    public final ExtendedScrollFloatingActionButton secondaryFab;

    public SearchResultsBinding(CoordinatorLayout rootLayout, AppBarLayout appBar,
                                MaterialButton filterButton, HorizontalChipFiltersView chipFilters,
                                FragmentContainerView fragmentContainer, FrameLayout contentFrame,
                                MultiViewBinding filterPanel,
                                ExtendedScrollFloatingActionButton fab,
                                MultiViewBinding footerPanel,
                                ExtendedScrollFloatingActionButton secondaryFab) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.filterButton = filterButton;
        this.chipFilters = chipFilters;
        this.fragmentContainer = fragmentContainer;
        this.contentFrame = contentFrame;
        this.filterPanel = filterPanel;
        this.fab = fab;
        this.footerPanel = footerPanel;
        this.secondaryFab = secondaryFab;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
