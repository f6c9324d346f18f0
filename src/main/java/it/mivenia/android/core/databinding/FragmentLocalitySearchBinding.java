/*
 * Holds the views of the locality search screen and builds them either from an inflater or from an
 * existing view. Both inflate overloads inflate fragment_locality_search and hand the root to
 * bind. bind checks each view in a fixed order, binds the search field through
 * LayoutSearchInputBinding.bind, and wraps the loading and empty layouts in LinearLayoutBinding. A
 * missing view ends bind with a NullPointerException that names its resource.
 */
package it.mivenia.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import homepage.LinearLayoutBinding;
import it.mivenia.android.core.R;
import it.mivenia.android.geo.locality.presentation.LocalitySearchesView;

/**
 * Binding of fragment_locality_search: the toolbar, the current position row, the search field,
 * the container that moves with the keyboard, the suggestions list and the loading and empty
 * states.
 */
public final class FragmentLocalitySearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final LocalitySearchesView layoutCurrentPosition;
    public final LayoutSearchInputBinding layoutSearchInput;
    public final LinearLayout localitySearchContainer;
    /**
     * layoutCurrentPosition and localitySearchesView share the type LocalitySearchesView; the
     * latter is bound from the suggestions_view id, not from an id matching its name.
     */
    public final LocalitySearchesView localitySearchesView;
    /**
     * loadingLayout and emptyLayout hold the included layouts wrapped in LinearLayoutBinding
     * rather than the bare LinearLayouts.
     */
    public final LinearLayoutBinding loadingLayout;
    public final LinearLayoutBinding emptyLayout;

    public FragmentLocalitySearchBinding(LinearLayout rootView, MaterialToolbar toolbar,
            LocalitySearchesView layoutCurrentPosition, LayoutSearchInputBinding layoutSearchInput,
            LinearLayout localitySearchContainer, LocalitySearchesView localitySearchesView,
            LinearLayoutBinding loadingLayout, LinearLayoutBinding emptyLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layoutCurrentPosition = layoutCurrentPosition;
        this.layoutSearchInput = layoutSearchInput;
        this.localitySearchContainer = localitySearchContainer;
        this.localitySearchesView = localitySearchesView;
        this.loadingLayout = loadingLayout;
        this.emptyLayout = emptyLayout;
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no layout params from a
     * parent.
     */
    public static FragmentLocalitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLocalitySearchBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
        // needs. The parent, when given, still supplies its layout params, and attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.fragment_locality_search, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true; the view is added
            // only after inflation is complete.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first one missing is named in the NullPointerException. The
     * search field, loading and empty states are bound from their own included layouts.
     */
    public static FragmentLocalitySearchBinding bind(View rootView) {
        // id is overwritten just before each lookup, so at the throw it holds the first resource
        // that was not found. For example, if locality_search_container is absent, id is
        // R.id.locality_search_container and the later lookups never run.
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.layout_current_position;
            LocalitySearchesView layoutCurrentPosition = ViewBindings.findChildViewById(rootView, id);
            if (layoutCurrentPosition != null) {
                id = R.id.layout_search_input;
                // This lookup only finds the included view; its inner views are bound by
                // LayoutSearchInputBinding.bind, which runs before the container is checked.
                View layoutSearchInput = ViewBindings.findChildViewById(rootView, id);
                if (layoutSearchInput != null) {
                    LayoutSearchInputBinding searchInput = LayoutSearchInputBinding.bind(layoutSearchInput);
                    id = R.id.locality_search_container;
                    LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        id = R.id.suggestions_view;
                        LocalitySearchesView suggestions = ViewBindings.findChildViewById(rootView, id);
                        if (suggestions != null) {
                            id = R.id.loading_layout;
                            LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
                            if (loading != null) {
                                id = R.id.empty_layout;
                                LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
                                if (empty != null) {
                                    // The root is cast to LinearLayout here, after every lookup,
                                    // so a root of another type fails only once all views were
                                    // found.
                                    return new FragmentLocalitySearchBinding((LinearLayout) rootView, toolbar,
                                            layoutCurrentPosition, searchInput, container, suggestions,
                                            new LinearLayoutBinding(loading, 0), new LinearLayoutBinding(empty, 1));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
