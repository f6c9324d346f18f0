package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.core.R;

/**
 * Binding of the included done bar of the metro screen: the done button and the container it
 * sits in, shown while a selection can be confirmed.
 */
public final class LayoutMetroDoneBinding implements ViewBinding {
    public final View rootView;
    public final MaterialButton btnDone;
    public final FrameLayout mapsContainer;

    public LayoutMetroDoneBinding(View rootView, MaterialButton btnDone, FrameLayout mapsContainer) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.mapsContainer = mapsContainer;
    }

    /**
     * Both views are required; the first one missing is named in the NullPointerException.
     */
    public static LayoutMetroDoneBinding bind(View rootView) {
        int id = R.id.btn_done;
        MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
        if (btnDone != null) {
            id = R.id.maps_container;
            FrameLayout mapsContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapsContainer != null) {
                return new LayoutMetroDoneBinding(rootView, btnDone, mapsContainer);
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
