/*
 * Holds a constraint-layout root, an action button, title and subtitle text views, and a nested
 * FrameLayoutBinding. Everything arrives already bound, and getRoot returns the constraint layout.
 */
package homepage;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import binding.FrameLayoutBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonTextBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialButton actionButton;
    /**
     * A nested binding rather than a view, so the views it holds are reached through its own
     * fields.
     */
    public final FrameLayoutBinding contentBinding;
    public final TextView titleView;
    public final TextView subtitleView;

    public ButtonTextBinding(ConstraintLayout rootLayout, MaterialButton actionButton,
                             FrameLayoutBinding contentBinding, TextView titleView,
                             TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentBinding = contentBinding;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
