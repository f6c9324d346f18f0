/*
 * Wraps a single constraint layout with a caller-chosen kind tag. getRoot returns that layout in
 * both branches, so the kind value never affects the root.
 */
package homepage;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    public final int kind;

    public final ConstraintLayout rootLayout;

    public ContainerBinding(ConstraintLayout rootLayout, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        switch (this.kind) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
