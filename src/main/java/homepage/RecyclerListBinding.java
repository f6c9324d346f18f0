/*
 * Binds the content_list layout. inflate creates the view, optionally adds it to parent, then
 * hands it to bind, which requires a contentList RecyclerView child and casts the root to
 * CoordinatorLayout. getRoot returns that coordinator layout.
 */
package homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.mivenia.android.R;

public final class RecyclerListBinding implements ViewBinding {
    public final CoordinatorLayout rootLayout;
    public final RecyclerView recyclerView;

    public RecyclerListBinding(CoordinatorLayout rootLayout, RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    /** Inflates layout content_list into parent (attached only when attachToParent) and binds it. */
    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater derive layout params from parent without
        // attaching the view. When attachToParent is true, parent must not be null, or addView
        // throws.
        View root = inflater.inflate(R.layout.content_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after addView, so a missing contentList throws while the view is already
        // attached to parent.
        return bind(root);
    }

    public static RecyclerListBinding bind(View rootView) {
        RecyclerView id = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.contentList);
        if (id == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.contentList);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return new RecyclerListBinding((CoordinatorLayout) rootView, id);
        }
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
