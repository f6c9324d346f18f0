/*
 * Holds a checkable row's views as final fields set once by the constructor, with the
 * CheckableRowView itself as the root. Nothing is looked up or checked here, so the caller
 * supplies the row, its checkbox and its label.
 */
package homepage;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import it.mivenia.android.filters.presentation.widget.CheckableRowView;

/**
 * Views of a checkable row: the row itself, its checkbox and its label.
 */
public final class CarouselFragment implements ViewBinding {
    public final CheckableRowView rootView;

    public final MaterialCheckBox checkBox;

    public final TextView label;

    public CarouselFragment(CheckableRowView rootView, MaterialCheckBox checkBox, TextView label) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
