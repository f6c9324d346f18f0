/*
 * Binds the included search-toolbar layout to typed references for the rounded toolbar and its
 * search input. FragmentSearchModeBinding.bind hands it the included view found under
 * R.id.search_toolbar, so the lookups here run inside that included view and not over the whole
 * screen.
 */
package it.mivenia.android.core.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.mivenia.android.core.R;
import it.mivenia.android.widget.RoundedMaterialToolbar;
import it.mivenia.android.widget.SearchInputView;

/**
 * Binding of the included search toolbar: the toolbar and the search field in it.
 */
public final class LayoutSearchToolbarBinding implements ViewBinding {
    public final View rootView;
    public final RoundedMaterialToolbar toolbar;
    public final SearchInputView searchInput;

    public LayoutSearchToolbarBinding(View rootView, RoundedMaterialToolbar toolbar, SearchInputView searchInput) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchInput = searchInput;
    }

    /**
     * Both views are required; the first one missing is named in the NullPointerException.
     */
    public static LayoutSearchToolbarBinding bind(View rootView) {
        // The toolbar is looked up first, and its absence is reported under R.id.toolbar. Only
        // then is the search input looked up; if it is absent, it is reported as
        // R.id.search_input.
        int id = R.id.toolbar;
        RoundedMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.search_input;
            SearchInputView searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                return new LayoutSearchToolbarBinding(rootView, toolbar, searchInput);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
