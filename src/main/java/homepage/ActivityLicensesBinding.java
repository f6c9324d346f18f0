/*
 * Holds the views of activity_licenses: inflate builds the layout with no parent, finds the
 * toolbar and then the list, and returns them with the root. The variable id always holds the id
 * of the view being looked up, so a failed lookup throws a NullPointerException that names that
 * view.
 */
package homepage;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import it.mivenia.android.R;

/**
 * Binding of activity_licenses: a toolbar over the list of the open source licenses.
 */
public final class ActivityLicensesBinding implements ViewBinding {
    public final View rootView;
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;

    public ActivityLicensesBinding(View rootView, MaterialToolbar toolbar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    public static ActivityLicensesBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_licenses, null, false);
        // id is set before each lookup. If the toolbar is found but the list is not, id is already
        // R.id.recyclerView when the exception below is built.
        int id = R.id.toolbar;
        MaterialToolbar toolbar = root.findViewById(id);
        if (toolbar != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = root.findViewById(id);
            if (recyclerView != null) {
                return new ActivityLicensesBinding(root, toolbar, recyclerView);
            }
        }
        // This is reached only when a lookup returned null, so id names the missing view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
