/*
 * Binds the zone map layout's root to typed references for the map container, the touch layer and
 * the pull-to-refresh view. bind looks them up by id in that order, and the first missing one ends
 * in a NullPointerException naming it.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.mivenia.android.core.R;

/**
 * Binding of the zone map screen: the container of the map, the layer that notices the user's
 * touches on it, and the pull-to-refresh around them.
 */
public final class FragmentZonePolygonsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout mapContainer;
    public final FrameLayout touchWrapper;
    public final SwipeRefreshLayout swipeRefresh;

    public FragmentZonePolygonsBinding(FrameLayout rootView, FrameLayout mapContainer,
                                       FrameLayout touchWrapper, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.mapContainer = mapContainer;
        this.touchWrapper = touchWrapper;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Every view is required; the first one missing is named in the NullPointerException.
     */
    public static FragmentZonePolygonsBinding bind(View rootView) {
        // id is reassigned before each lookup, so the failing lookup is the one named after the
        // nested checks. If only touchWrapper is absent, the message names R.id.touchWrapper.
        int id = R.id.mapContainer;
        FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
        if (mapContainer != null) {
            id = R.id.touchWrapper;
            FrameLayout touchWrapper = ViewBindings.findChildViewById(rootView, id);
            if (touchWrapper != null) {
                id = R.id.swipeRefresh;
                SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
                if (swipeRefresh != null) {
                    // All three views were found. The root is cast to FrameLayout, so the layout's
                    // root must be one or this line throws ClassCastException.
                    return new FragmentZonePolygonsBinding((FrameLayout) rootView, mapContainer, touchWrapper, swipeRefresh);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
