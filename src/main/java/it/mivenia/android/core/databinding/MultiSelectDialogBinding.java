package it.mivenia.android.core.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import homepage.FilterSectionBinding;
import it.mivenia.android.core.R;

/**
 * Binding of the multi-select picker: its toolbar, the checkbox content under it and the confirm
 * button.
 */
public final class MultiSelectDialogBinding implements ViewBinding {
    public final View rootView;
    public final MaterialToolbar toolbar;
    public final FilterSectionBinding toolbarContent;
    public final MaterialButton actionButton;

    public MultiSelectDialogBinding(View rootView, MaterialToolbar toolbar, FilterSectionBinding toolbarContent,
            MaterialButton actionButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarContent = toolbarContent;
        this.actionButton = actionButton;
    }

    /**
     * All three children are required; the first one missing is named in the NullPointerException.
     * The content is bound from its own included layout.
     */
    public static MultiSelectDialogBinding bind(View rootView) {
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.toolbar_content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = R.id.action_button;
                MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    return new MultiSelectDialogBinding(rootView, toolbar, FilterSectionBinding.bind(content), actionButton);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The "any value" row of the filter's checkbox section (its checkbox is the section's button). */
    public FilterSectionBinding getAnyValueRow() {
        return toolbarContent;
    }

    /** The checkbox section of the dialog, as the layout listener names it: [toolbarContent]. */
    public FilterSectionBinding getCheckboxGroup() {
        return toolbarContent;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
