/*
 * Holds the views of a homepage section layout so callers reach them through fields instead of
 * lookups: the CoordinatorLayout root returned by getRoot, the section view, the RecyclerView list
 * and the sectionState binding.
 */
package homepage;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import binding.MultiViewBinding;

import it.mivenia.android.homepage.presentation.HomepageSectionView;

public final class HomepageSectionBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final HomepageSectionView section;
    public final RecyclerView list;
    public final MultiViewBinding sectionState;

    public HomepageSectionBinding(CoordinatorLayout root, HomepageSectionView section, RecyclerView recyclerView, MultiViewBinding sectionState) {
        this.root = root;
        this.section = section;
        list = recyclerView;
        this.sectionState = sectionState;
    }

    @Override
    public final View getRoot() {
        // Returns the stored root as given, with no null check.
        return root;
    }
}
