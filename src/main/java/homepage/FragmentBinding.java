/*
 * Binds the full-description screen. bind looks up four ids in a loop and passes the found views,
 * cast by position, to the constructor. getRoot returns the root as a LinearLayout.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import events.UiEvent;
import it.mivenia.android.R;

/**
 * Binding of fragment: the full description of an ad under its toolbar, with the ad's reference.
 */
public final class FragmentBinding implements UiEvent {
    public final LinearLayout rootView;
    public final TextView detailReferenceText;
    public final MaterialToolbar toolbar;
    public final NestedScrollView detailMoreInfoScroll;
    public final TextView descriptionText;

    public FragmentBinding(LinearLayout rootView, TextView detailReferenceText, MaterialToolbar toolbar,
                           NestedScrollView detailMoreInfoScroll, TextView descriptionText) {
        this.rootView = rootView;
        this.detailReferenceText = detailReferenceText;
        this.toolbar = toolbar;
        this.detailMoreInfoScroll = detailMoreInfoScroll;
        this.descriptionText = descriptionText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the views of an inflated screen; a missing one throws a NullPointerException naming it.
     */
    public static FragmentBinding bind(View rootView) {
        // The casts below read views by index, so this order must match them: 0 is the reference
        // text, 1 the toolbar, 2 the scroll view and 3 the description text.
        int[] ids = {R.id.detail_reference_text, R.id.toolbar, R.id.detail_more_info_scroll, R.id.description_text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first missing id, so the ids after it are not looked up.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Casts run only once all four views are found. A view of the wrong type, or a root that
        // is not a LinearLayout, fails here with ClassCastException.
        return new FragmentBinding((LinearLayout) rootView, (TextView) views[0], (MaterialToolbar) views[1],
                (NestedScrollView) views[2], (TextView) views[3]);
    }
}
