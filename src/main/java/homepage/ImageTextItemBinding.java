/*
 * Binds an image-and-label row. bind looks up four children of the given view in a fixed order
 * and, once all are found, wraps the root with the icon and label. getRoot returns the root
 * exactly as passed.
 */
package homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.mivenia.android.R;

public final class ImageTextItemBinding implements ViewBinding {
    public final View rootView;

    public final ImageView icon;
    public final TextView label;

    public ImageTextItemBinding(View rootView, ImageView icon, TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    public static ImageTextItemBinding bind(View rootView) {
        // Tracks the id of the view checked last, reported if it is missing.
        int resourceId = R.id.rowLayout;
        // Each lookup runs only if the previous one succeeded, and resourceId is set just before
        // it, so the exception names the first missing id. For example, with rowLayout and
        // iconView present but labelView absent, the message ends with labelView's resource name.
        ConstraintLayout id = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.rowLayout);
        if (id != null) {
            resourceId = R.id.iconView;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconView);
            if (iconView != null) {
                resourceId = R.id.labelView;
                TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, R.id.labelView);
                if (labelView != null) {
                    resourceId = R.id.dividerBottom;
                    // The row layout and bottom divider must exist for binding to succeed, but
                    // only the icon and label are stored.
                    View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.dividerBottom);
                    if (dividerBottom != null) {
                        return new ImageTextItemBinding(rootView, iconView, labelView);
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
