/*
 * Holds a constraint-layout root together with an action button and a title text view, all passed
 * in already found, and getRoot hands back the root whatever kind the caller supplied.
 */
package homepage;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActionBarBinding implements ViewBinding {
    /**
     * Kind tag chosen by the caller; both branches of getRoot return rootLayout, so its value does
     * not change the result.
     */
    public final int kind;

    public final ConstraintLayout rootLayout;
    public final MaterialButton actionButton;
    public final TextView titleView;

    public ActionBarBinding(ConstraintLayout rootLayout, MaterialButton actionButton,
                            TextView titleView, int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.titleView = titleView;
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
