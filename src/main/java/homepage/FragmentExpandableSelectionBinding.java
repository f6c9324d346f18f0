/*
 * Holds typed references to the children of the expandable selection screen, found once from an
 * inflated root. bind looks up the toolbar, the list, the confirm button and the loading button in
 * that fixed order, and builds the binding only when all four are present. The constructor stores
 * what it is given without checks, so a caller that uses it directly must supply the views itself.
 */
package homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import it.mivenia.android.R;
import it.mivenia.android.widget.LoadingButton;

/**
 * Binding of the expandable selection screen: toolbar, the list of groups, the confirm button and
 * the loading button of its search.
 */
public final class FragmentExpandableSelectionBinding implements ViewBinding {
    public final View rootView;
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;
    public final MaterialButton confirmButton;
    public final LoadingButton loadingButton;

    public FragmentExpandableSelectionBinding(View rootView, MaterialToolbar toolbar, RecyclerView recyclerView,
            MaterialButton confirmButton, LoadingButton loadingButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
        this.loadingButton = loadingButton;
    }

    /**
     * All four children are required; the first one missing is named in the NullPointerException.
     */
    public static FragmentExpandableSelectionBinding bind(View rootView) {
        // id is reassigned just before each lookup, so when a nested check fails the code after
        // the ifs still holds the ID of the view that came back null. For example, a layout
        // without confirm_button leaves id at R.id.confirm_button, and the exception message names
        // that resource.
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.confirm_button;
                MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
                if (confirmButton != null) {
                    id = R.id.loading_button;
                    LoadingButton loadingButton = ViewBindings.findChildViewById(rootView, id);
                    if (loadingButton != null) {
                        return new FragmentExpandableSelectionBinding(rootView, toolbar, recyclerView, confirmButton,
                                loadingButton);
                    }
                }
            }
        }
        // Reached only when one of the four lookups failed; getResourceName turns the numeric ID
        // into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
