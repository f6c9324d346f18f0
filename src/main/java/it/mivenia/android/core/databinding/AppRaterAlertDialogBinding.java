/*
 * Ties the rating dialog's layout root to its four buttons: bind looks each button up under the
 * root and either returns a binding that holds all of them or throws. Callers then reach the
 * buttons through the public final fields and the root through getRoot.
 */
package it.mivenia.android.core.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.core.R;

/**
 * Binding of app_rater_alert_dialog: the no-thanks, later, rate and close buttons of the rating
 * dialog.
 */
public final class AppRaterAlertDialogBinding implements ViewBinding {
    /**
     * Held as a plain View with no cast, so bind accepts any kind of root view.
     */
    public final View rootView;
    public final MaterialButton noThanksButton;
    public final MaterialButton laterButton;
    public final MaterialButton rateButton;
    public final MaterialButton closeButton;

    public AppRaterAlertDialogBinding(View rootView, MaterialButton noThanksButton, MaterialButton laterButton,
                                      MaterialButton rateButton, MaterialButton closeButton) {
        this.rootView = rootView;
        this.noThanksButton = noThanksButton;
        this.laterButton = laterButton;
        this.rateButton = rateButton;
        this.closeButton = closeButton;
    }

    /**
     * All four buttons are required; the first one missing is named in the NullPointerException.
     */
    public static AppRaterAlertDialogBinding bind(View rootView) {
        // The id variable is reassigned before each lookup, so when a lookup fails it still holds
        // that button's id. For example, if the rate button is absent, id is
        // app_rater_dialog_rate_button when control reaches the throw.
        int id = R.id.app_rater_dialog_no_thanks_button;
        MaterialButton noThanksButton = ViewBindings.findChildViewById(rootView, id);
        // Each lookup runs only after the one before it succeeds, so the buttons are checked in
        // the order no-thanks, later, rate, close.
        if (noThanksButton != null) {
            id = R.id.app_rater_dialog_later_button;
            MaterialButton laterButton = ViewBindings.findChildViewById(rootView, id);
            if (laterButton != null) {
                id = R.id.app_rater_dialog_rate_button;
                MaterialButton rateButton = ViewBindings.findChildViewById(rootView, id);
                if (rateButton != null) {
                    id = R.id.app_rater_dialog_close_button;
                    MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
                    if (closeButton != null) {
                        return new AppRaterAlertDialogBinding(rootView, noThanksButton, laterButton, rateButton, closeButton);
                    }
                }
            }
        }
        // Turns the failing id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
