/*
 * Holds typed references to the views of the search-mode layout, made either by inflating that
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order and fails on the first one that is absent. The
 * toolbar child is wrapped in its own LayoutSearchToolbarBinding, so callers reach its inner views
 * through searchToolbar. An instance only stores the references its constructor receives.
 */
package it.mivenia.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.mivenia.android.core.R;
import it.mivenia.android.homepage.presentation.HomepageSectionView;

/**
 * Binding of fragment_search_mode: the search toolbar, the grid of search modes and the recent
 * searches section.
 */
@SuppressWarnings("rawtypes")
public final class FragmentSearchModeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LayoutSearchToolbarBinding searchToolbar;
    public final RecyclerView searchModeList;
    public final HomepageSectionView recentSearchesSection;

    public FragmentSearchModeBinding(LinearLayout rootView, LayoutSearchToolbarBinding searchToolbar,
            RecyclerView searchModeList, HomepageSectionView recentSearchesSection) {
        this.rootView = rootView;
        this.searchToolbar = searchToolbar;
        this.searchModeList = searchModeList;
        this.recentSearchesSection = recentSearchesSection;
    }

    public static FragmentSearchModeBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentSearchModeBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind needs. The parent, when given, only supplies layout parameters, and
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_search_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first one missing is named in the NullPointerException. The
     * search toolbar is bound from its own included layout.
     */
    public static FragmentSearchModeBinding bind(View rootView) {
        // id always holds the id being looked up, so when a lookup yields null the throw after the
        // nested checks names exactly that view. For example, a missing list leaves id at
        // R.id.search_mode_list.
        int id = R.id.search_toolbar;
        View searchToolbar = ViewBindings.findChildViewById(rootView, id);
        if (searchToolbar != null) {
            LayoutSearchToolbarBinding toolbarBinding = LayoutSearchToolbarBinding.bind(searchToolbar);
            id = R.id.search_mode_list;
            RecyclerView searchModeList = ViewBindings.findChildViewById(rootView, id);
            if (searchModeList != null) {
                id = R.id.recent_searches_section;
                HomepageSectionView recentSearchesSection = ViewBindings.findChildViewById(rootView, id);
                if (recentSearchesSection != null) {
                    // The cast requires the layout's root to be a LinearLayout; any other root
                    // type throws ClassCastException here rather than the missing-view exception.
                    return new FragmentSearchModeBinding((LinearLayout) rootView, toolbarBinding, searchModeList,
                            recentSearchesSection);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
