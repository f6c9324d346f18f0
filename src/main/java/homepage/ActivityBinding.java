/*
 * Holds the views of activity_call_agency: the inflate methods build the layout's view tree, then
 * bind looks up each required child by id and passes them to the constructor. The result is read
 * through its public fields and getRoot.
 */
package homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import it.mivenia.android.R;

/**
 * Binding of activity_call_agency: the sheet with the agency's contacts over a dimmed overlay, the
 * area outside it that closes it, its toolbar and its close button.
 */
public final class ActivityBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final View outsideArea;
    public final View dimOverlay;
    public final View bottomSheet;
    public final MaterialToolbar toolbar;
    public final View closeButton;

    public ActivityBinding(CoordinatorLayout rootView, View outsideArea, View dimOverlay, View bottomSheet,
                           MaterialToolbar toolbar, View closeButton) {
        this.rootView = rootView;
        this.outsideArea = outsideArea;
        this.dimOverlay = dimOverlay;
        this.bottomSheet = bottomSheet;
        this.toolbar = toolbar;
        this.closeButton = closeButton;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it; the one-argument
     * inflate passes null and false, so it never reaches that call.
     */
    public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView makes root the layout's own root
        // view, not the parent, which bind needs.
        View root = inflater.inflate(R.layout.activity_call_agency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views of an inflated screen; a missing one throws a NullPointerException naming it.
     */
    public static ActivityBinding bind(View rootView) {
        // The order of these ids must match the indexes used below: views[3] is cast to
        // MaterialToolbar, and the others go to outsideArea, dimOverlay, bottomSheet and
        // closeButton in that order.
        int[] ids = {R.id.outside_area, R.id.dim_overlay, R.id.bottom_sheet, R.id.toolbar, R.id.close_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first id not found, so the message names only that one view,
            // even if others are also missing.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root must be a CoordinatorLayout, or this cast throws a ClassCastException.
        return new ActivityBinding((CoordinatorLayout) rootView, views[0], views[1], views[2],
                (MaterialToolbar) views[3], views[4]);
    }
}
