/*
 * Binds the draw-on-map screen's twelve views. bind searches the root for eleven ids in a fixed
 * order and keeps each found view at the same index. The constructor call then casts them by that
 * index, while the root itself is kept as a plain View without a cast.
 */
package homepage;

import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.R;

/**
 * Binding of the draw-on-map screen: the overlay that captures strokes, the control panel with its
 * buttons, the hint and status texts, and the bottom action bar.
 */
public final class FragmentDrawOnMapBinding implements ViewBinding {
    public final View rootView;
    public final GestureOverlayView mapGestureOverlay;
    public final View controlPanel;
    public final MaterialButton cancelBtn;
    public final MaterialButton confirmBtn;
    public final MaterialButton buttonMyLocation;
    public final MaterialButton actionButton;
    public final MaterialButton buttonDrawArea;
    public final MaterialButton buttonConfirm;
    public final TextView textMapdrawDrawHint;
    public final TextView statusText;
    public final View bottomActionBar;

    public FragmentDrawOnMapBinding(View rootView, GestureOverlayView mapGestureOverlay, View controlPanel,
            MaterialButton cancelBtn, MaterialButton confirmBtn, MaterialButton buttonMyLocation,
            MaterialButton actionButton, MaterialButton buttonDrawArea, MaterialButton buttonConfirm,
            TextView textMapdrawDrawHint, TextView statusText, View bottomActionBar) {
        this.rootView = rootView;
        this.mapGestureOverlay = mapGestureOverlay;
        this.controlPanel = controlPanel;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.buttonMyLocation = buttonMyLocation;
        this.actionButton = actionButton;
        this.buttonDrawArea = buttonDrawArea;
        this.buttonConfirm = buttonConfirm;
        this.textMapdrawDrawHint = textMapdrawDrawHint;
        this.statusText = statusText;
        this.bottomActionBar = bottomActionBar;
    }

    /**
     * Every child is required. The ids are looked up in order, and the first one missing is named
     * in the NullPointerException.
     */
    public static FragmentDrawOnMapBinding bind(View rootView) {
        // Index i here must match the cast at position i in the constructor call: 0 is the gesture
        // overlay, 2 to 7 are buttons, 8 and 9 are text views, and 1 and 10 stay plain Views.
        int[] ids = {
            R.id.map_gesture_overlay, R.id.control_panel, R.id.cancel_btn, R.id.confirm_btn,
            R.id.button_my_location, R.id.action_button, R.id.button_draw_area, R.id.button_confirm,
            R.id.text_mapdraw_draw_hint, R.id.status_text, R.id.bottom_action_bar
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The first id not found ends bind at once. For example, a missing status_text at
            // index 9 throws after the nine ids before it were found, and its resource name goes
            // into the message.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Casts run only after every lookup succeeded, so a view of the wrong type throws
        // ClassCastException here rather than the missing-view exception.
        return new FragmentDrawOnMapBinding(rootView, (GestureOverlayView) views[0], views[1],
                (MaterialButton) views[2], (MaterialButton) views[3], (MaterialButton) views[4],
                (MaterialButton) views[5], (MaterialButton) views[6], (MaterialButton) views[7],
                (TextView) views[8], (TextView) views[9], views[10]);
    }

    @Override
    public View getRoot() {
        // Returns the root as it was passed to bind or the constructor.
        return rootView;
    }
}
