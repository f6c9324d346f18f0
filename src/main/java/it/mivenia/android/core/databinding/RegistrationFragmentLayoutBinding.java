/*
 * Collects the registration screen's views from a given root so callers reach them as fields
 * instead of looking them up by id. The static bind looks up the four children in a fixed order
 * (pager, toolbar, text, scroll) and passes them, with the root itself, to the constructor. The
 * fields are final, so a binding keeps the same views for its whole life.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

import it.mivenia.android.core.R;
import it.mivenia.android.widget.NonSwipeableHorizontalScrollView;

/**
 * Binding of registration_fragment_layout: the pager of steps, the toolbar, the privacy statement
 * text and the step indicator that scrolls with the pager.
 */
public final class RegistrationFragmentLayoutBinding implements ViewBinding {
    public final View rootView;
    public final ViewPager2 pager;
    public final MaterialToolbar toolbar;
    public final TextView text;
    public final NonSwipeableHorizontalScrollView scroll;

    public RegistrationFragmentLayoutBinding(View rootView, ViewPager2 pager, MaterialToolbar toolbar, TextView text,
                                             NonSwipeableHorizontalScrollView scroll) {
        this.rootView = rootView;
        this.pager = pager;
        this.toolbar = toolbar;
        this.text = text;
        this.scroll = scroll;
    }

    /**
     * All four views are required; the first one missing is named in the NullPointerException.
     */
    public static RegistrationFragmentLayoutBinding bind(View rootView) {
        // id always holds the id being looked up, so a failed lookup can name that view at the
        // end: if the toolbar is found but the text is not, id is R.id.text at the throw.
        int id = R.id.pager;
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
        if (pager != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = R.id.text;
                TextView text = ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                    id = R.id.scroll;
                    NonSwipeableHorizontalScrollView scroll = ViewBindings.findChildViewById(rootView, id);
                    if (scroll != null) {
                        // Reached only when all four lookups returned a view.
                        return new RegistrationFragmentLayoutBinding(rootView, pager, toolbar, text, scroll);
                    }
                }
            }
        }
        // Reached as soon as one lookup returns null, and the later views are then never looked
        // up; getResourceName turns the id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // The root passed to bind, which holds the other four views.
        return rootView;
    }
}
