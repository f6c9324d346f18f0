/*
 * Binds an included search-field layout to typed references for its input view and cancel button.
 * bind takes the root of the included layout itself, looking for the input first and then for the
 * button.
 */
package it.mivenia.android.core.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.core.R;
import it.mivenia.android.widget.SearchInputView;

/**
 * Binding of the included search field: the text input and the button that cancels the search.
 */
public final class LayoutSearchInputBinding implements ViewBinding {
    public final View rootView;
    public final SearchInputView etSearch;
    public final MaterialButton btnCancel;

    public LayoutSearchInputBinding(View rootView, SearchInputView etSearch, MaterialButton btnCancel) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.btnCancel = btnCancel;
    }

    /**
     * Both views are required; the first one missing is named in the NullPointerException.
     */
    public static LayoutSearchInputBinding bind(View rootView) {
        // id holds the id of the current lookup. A missing input is reported as R.id.et_search,
        // and a missing button, once the input is found, as R.id.btn_cancel.
        int id = R.id.et_search;
        SearchInputView etSearch = ViewBindings.findChildViewById(rootView, id);
        if (etSearch != null) {
            id = R.id.btn_cancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel != null) {
                return new LayoutSearchInputBinding(rootView, etSearch, btnCancel);
            }
        }
        // Reached only after a failed lookup. The root's resources resolve the numeric id to its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
