/*
 * Holds a relative-layout root, an action button, a MaterialToolbar and a nested binding, storing
 * each argument as given. getRoot returns the relative layout.
 */
package homepage;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ToolbarButtonBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final MaterialButton actionButton;
    /**
     * A nested binding of this package's FilterSectionBinding type rather than a view.
     */
    public final FilterSectionBinding toolbarContent;
    public final MaterialToolbar toolbar;

    public ToolbarButtonBinding(RelativeLayout rootLayout, MaterialButton actionButton,
                                FilterSectionBinding toolbarContent, MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.toolbarContent = toolbarContent;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
