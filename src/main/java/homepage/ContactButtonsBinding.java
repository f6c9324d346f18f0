package homepage;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

/**
 * The contact buttons of a search result (SearchResultsContactButtonsLayout, layout
 * search_results_contact_buttons_layout): layoutView calls, imageView writes a message and
 * textView books a visit.
 */
public final class ContactButtonsBinding implements views.UiEvent {
    public final ViewGroup rootView;
    public final MaterialButton textView;
    public final MaterialButton layoutView;
    public final MaterialButton imageView;

    public ContactButtonsBinding(ViewGroup rootView, MaterialButton textView, MaterialButton layoutView,
            MaterialButton imageView) {
        this.rootView = rootView;
        this.textView = textView;
        this.layoutView = layoutView;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
