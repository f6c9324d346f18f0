package homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.mivenia.android.R;

public final class TitledListBinding implements ViewBinding {
    public final int kind;

    public final LinearLayout rootLayout;
    public final TextView titleView;

    public TitledListBinding(LinearLayout rootLayout, TextView titleView, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    /**
     * Checks container, recyclerPortal and title in that order and names the first one missing.
     * Only title is kept, and rootView must be a LinearLayout for the cast.
     */
    public static TitledListBinding bind(View rootView) {
        // Tracks the id of the view checked last, reported if it is missing.
        int resourceId = R.id.container;
        LinearLayout id = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container);
        if (id != null) {
            resourceId = R.id.recyclerPortal;
            FrameLayout recyclerView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.recyclerPortal);
            if (recyclerView != null) {
                resourceId = R.id.title;
                TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                if (titleView != null) {
                    // Kind 1 marks bindings created through bind.
                    return new TitledListBinding((LinearLayout) rootView, titleView, 1);
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates view_likes_counter, the layout of a LikesCounterView: a LinearLayout whose title
     * shows the count. Kind 0 marks bindings created through inflate.
     */
    public static TitledListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_likes_counter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        TextView titleView = (TextView) ViewBindings.findChildViewById(root, R.id.title);
        if (titleView != null) {
            return new TitledListBinding((LinearLayout) root, titleView, 0);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.title)));
    }

    @Override
    public View getRoot() {
        // Both branches return rootLayout, so kind does not change the root.
        switch (this.kind) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
