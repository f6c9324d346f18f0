/*
 * Holds the rating dialog's four buttons and their LinearLayout root in final fields set once by
 * the constructor. With no bind or inflate method here, the caller finds the views and passes them
 * in.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the rating dialog's action layout: the main action, the two bottom buttons and the
 * close button.
 */
public final class AppRaterDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton actionButton;
    public final MaterialButton bottomButton1;
    public final MaterialButton bottomButton2;
    public final MaterialButton closeButton;

    /**
     * Each argument is stored as given, with no null check. The four MaterialButton parameters
     * share a type, so a swapped order still compiles.
     */
    public AppRaterDialogBinding(LinearLayout rootView, MaterialButton actionButton, MaterialButton bottomButton1,
                                 MaterialButton bottomButton2, MaterialButton closeButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.bottomButton1 = bottomButton1;
        this.bottomButton2 = bottomButton2;
        this.closeButton = closeButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
