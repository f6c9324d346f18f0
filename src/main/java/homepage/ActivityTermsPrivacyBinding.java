/*
 * Holds the views of activity_terms_privacy: inflate builds the layout with no parent, finds the
 * toolbar and then the ListView, and returns them with the root. A missing view throws a
 * NullPointerException naming whichever id was being looked up last.
 */
package homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import it.mivenia.android.R;

/**
 * Binding of activity_terms_privacy: a toolbar over the list of the privacy pages.
 */
public final class ActivityTermsPrivacyBinding implements ViewBinding {
    public final View rootView;
    public final MaterialToolbar toolbar;
    public final ListView listView;

    public ActivityTermsPrivacyBinding(View rootView, MaterialToolbar toolbar, ListView listView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.listView = listView;
    }

    public static ActivityTermsPrivacyBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_terms_privacy, null, false);
        int id = R.id.toolbar;
        MaterialToolbar toolbar = root.findViewById(id);
        if (toolbar != null) {
            // id is set before this lookup, so a missing list makes the exception below name
            // R.id.listView rather than the toolbar.
            id = R.id.listView;
            ListView listView = root.findViewById(id);
            if (listView != null) {
                return new ActivityTermsPrivacyBinding(root, toolbar, listView);
            }
        }
        // This is reached only after a null lookup, and the toolbar is checked first, so at most
        // one missing view is named.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
