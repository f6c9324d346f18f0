package homepage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.mivenia.android.R;

/**
 * Binding of a bottom sheet's header: its title and the button that closes the sheet.
 */
public final class BottomSheetHeaderBinding implements ViewBinding {
    public final View rootView;
    public final TextView titleText;
    public final ImageButton closeButton;

    public BottomSheetHeaderBinding(View rootView, TextView titleText, ImageButton closeButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.closeButton = closeButton;
    }

    /**
     * Both views are required; the first one missing is named in the NullPointerException.
     */
    public static BottomSheetHeaderBinding bind(View rootView) {
        int id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                return new BottomSheetHeaderBinding(rootView, titleText, closeButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
