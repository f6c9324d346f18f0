/*
 * Pairs a linear-layout root with an ActionButtonsLayout. The constructor stores both as given,
 * with no lookup or null check, and getRoot returns the linear layout.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import it.mivenia.android.widget.ActionButtonsLayout;

public final class ActionButtonsBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final ActionButtonsLayout actionButtons;

    public ActionButtonsBinding(LinearLayout rootLayout, ActionButtonsLayout actionButtons) {
        this.rootLayout = rootLayout;
        this.actionButtons = actionButtons;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
