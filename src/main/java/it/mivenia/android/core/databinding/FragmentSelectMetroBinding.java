/*
 * Binds the metro selection layout's root to typed references for its seven children, looking each
 * one up by id in a fixed order and failing on the first that is absent. The done bar is an
 * included layout, so bind passes the found view to LayoutMetroDoneBinding.bind and stores that
 * nested binding; its button and container are then reached through doneLayout. The root is kept
 * as a plain View with no cast, so the layout may use any root type.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import it.mivenia.android.core.R;

/**
 * Binding of fragment_select_metro: the toolbar, the button of the selected locality with the
 * cancel button of its search, the toggle between map and list, the helper text of the errors,
 * the container of the map or list tab and the done bar.
 */
public final class FragmentSelectMetroBinding implements ViewBinding {
    public final View rootView;
    public final MaterialToolbar toolbar;
    public final MaterialButton btnSelectedLocality;
    public final View searchCancelButton;
    public final View toggleMenu;
    public final TextView tvHelperTextErrors;
    public final FrameLayout metroMapFragmentContainer;
    public final LayoutMetroDoneBinding doneLayout;

    public FragmentSelectMetroBinding(View rootView, MaterialToolbar toolbar, MaterialButton btnSelectedLocality,
            View searchCancelButton, View toggleMenu, TextView tvHelperTextErrors,
            FrameLayout metroMapFragmentContainer, LayoutMetroDoneBinding doneLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.btnSelectedLocality = btnSelectedLocality;
        this.searchCancelButton = searchCancelButton;
        this.toggleMenu = toggleMenu;
        this.tvHelperTextErrors = tvHelperTextErrors;
        this.metroMapFragmentContainer = metroMapFragmentContainer;
        this.doneLayout = doneLayout;
    }

    /**
     * Every view is required; the first one missing is named in the NullPointerException. The
     * done bar is bound from its own included layout.
     */
    public static FragmentSelectMetroBinding bind(View rootView) {
        // id tracks the id being searched for. When a lookup returns null, control falls out of
        // the nested ifs and the message below names that id, e.g. R.id.toggle_menu if the first
        // three views exist but the toggle does not.
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.btn_selected_locality;
            MaterialButton btnSelectedLocality = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectedLocality != null) {
                id = R.id.search_cancel_button;
                View searchCancelButton = ViewBindings.findChildViewById(rootView, id);
                if (searchCancelButton != null) {
                    id = R.id.toggle_menu;
                    View toggleMenu = ViewBindings.findChildViewById(rootView, id);
                    if (toggleMenu != null) {
                        id = R.id.tv_helper_text_errors;
                        TextView tvHelperTextErrors = ViewBindings.findChildViewById(rootView, id);
                        if (tvHelperTextErrors != null) {
                            id = R.id.metro_map_fragment_container;
                            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
                            if (container != null) {
                                id = R.id.done_layout;
                                // The done bar is fetched as a plain View here and bound only at
                                // construction. If that included layout lacks its own button or
                                // container, LayoutMetroDoneBinding.bind throws naming the inner
                                // id instead.
                                View doneLayout = ViewBindings.findChildViewById(rootView, id);
                                if (doneLayout != null) {
                                    return new FragmentSelectMetroBinding(rootView, toolbar, btnSelectedLocality,
                                            searchCancelButton, toggleMenu, tvHelperTextErrors, container,
                                            LayoutMetroDoneBinding.bind(doneLayout));
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id is not among the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
