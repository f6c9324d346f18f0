/*
 * Binds a MediaGridView's content. bind finds a container LinearLayout and a divider among its
 * children, throwing a NullPointerException with the missing id's resource name, and wraps the
 * divider as a kind-0 CheckableRowBinding. getRoot returns the grid view itself.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.mivenia.android.R;

import app.media.MediaGridView;

public final class SectionBinding implements ViewBinding {
    public final MediaGridView rootView;
    public final LinearLayout container;
    public final CheckableRowBinding rowBinding;

    public SectionBinding(MediaGridView rootView, LinearLayout container,
                          CheckableRowBinding rowBinding) {
        this.rootView = rootView;
        this.container = container;
        this.rowBinding = rowBinding;
    }

    /** Binds the views that section_media_grid_view inflated into [rootView]: its row container and divider. */
    public static SectionBinding bind(MediaGridView rootView) {
        // The container is checked before the divider, so when both are absent the message names
        // container.
        LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container));
        }
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider));
        }
        // CheckableRowBinding.bind accepts any non-null view, so the divider needs no particular
        // widget type.
        return new SectionBinding(rootView, container, CheckableRowBinding.bind(divider));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
