/*
 * Holds a constraint-layout root with a toolbar, title and subtitle text views, primary and
 * secondary buttons, a FrameLayout container and a nested FrameLayoutBinding. The constructor
 * stores each argument as given, with no lookup or null check, and getRoot returns the constraint
 * layout.
 */
package homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import binding.FrameLayoutBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ToolbarScreenBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * A nested binding, distinct in type from the plain FrameLayout held in container.
     */
    public final FrameLayoutBinding toolbarContent;
    public final TextView title;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final FrameLayout container;
    public final TextView subtitle;
    public final MaterialToolbar toolbar;

    /**
     * Several parameters share a type (two buttons, two text views), so swapped arguments compile
     * without error; match them by name.
     */
    public ToolbarScreenBinding(ConstraintLayout rootLayout, FrameLayoutBinding toolbarContent,
                                TextView title, MaterialButton primaryButton,
                                MaterialButton secondaryButton, FrameLayout container,
                                TextView subtitle, MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.toolbarContent = toolbarContent;
        this.title = title;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.container = container;
        this.subtitle = subtitle;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
