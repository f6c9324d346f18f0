/*
 * Holds a constraint-layout root, three MaterialButtons and a nested FrameLayoutBinding, all
 * passed in already bound. The constructor does no lookup or null check, and getRoot returns the
 * constraint layout.
 */
package homepage;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import binding.FrameLayoutBinding;

import com.google.android.material.button.MaterialButton;

public final class ThreeButtonBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    /**
     * A nested binding, not a view; its contents are reached through its own fields.
     */
    public final FrameLayoutBinding contentBinding;

    public ThreeButtonBinding(ConstraintLayout rootLayout, MaterialButton firstButton,
                              MaterialButton secondButton, MaterialButton thirdButton,
                              FrameLayoutBinding contentBinding) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.contentBinding = contentBinding;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
