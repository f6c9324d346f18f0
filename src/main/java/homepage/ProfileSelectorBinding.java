/*
 * Holds the views of one selector row, with the ProfileSelectorView itself as the root. Its chip
 * and two text views sit in final fields that the constructor sets once from views already found.
 */
package homepage;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import it.mivenia.android.profile.widget.ProfileSelectorView;

/**
 * Binding of profile_selector: the section label, its badge, and the current value.
 */
public final class ProfileSelectorBinding implements ViewBinding {
    public final ProfileSelectorView rootView;
    public final Chip badge;
    public final TextView selectorLabel;
    public final TextView description;

    public ProfileSelectorBinding(ProfileSelectorView rootView, Chip badge, TextView selectorLabel,
                                  TextView description) {
        this.rootView = rootView;
        this.badge = badge;
        this.selectorLabel = selectorLabel;
        this.description = description;
    }

    /**
     * Hands back the ProfileSelectorView, typed as a plain View as ViewBinding requires.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
