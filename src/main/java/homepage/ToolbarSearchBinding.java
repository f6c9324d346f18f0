/*
 * Holds a constraint-layout root with a coordinator layout, a second constraint layout, a
 * ToolbarSearchView and two nested FrameLayoutBinding instances. Everything is passed in already
 * bound, and getRoot returns the outer constraint layout.
 */
package homepage;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import binding.FrameLayoutBinding;

import it.mivenia.android.widget.ToolbarSearchView;

public final class ToolbarSearchBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final CoordinatorLayout coordinator;
    public final FrameLayoutBinding toolbarContent;
    public final ConstraintLayout searchBar;
    public final ToolbarSearchView searchView;
    public final FrameLayoutBinding resultsPanel;

    /**
     * rootLayout and searchBar share a type, as do toolbarContent and resultsPanel, so swapped
     * arguments still compile; match them by name.
     */
    public ToolbarSearchBinding(ConstraintLayout rootLayout, CoordinatorLayout coordinator,
                                FrameLayoutBinding toolbarContent, ConstraintLayout searchBar,
                                ToolbarSearchView searchView, FrameLayoutBinding resultsPanel) {
        this.rootLayout = rootLayout;
        this.coordinator = coordinator;
        this.toolbarContent = toolbarContent;
        this.searchBar = searchBar;
        this.searchView = searchView;
        this.resultsPanel = resultsPanel;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
