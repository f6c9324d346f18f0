/*
 * Bottom sheet callback that closes the activity's sheet when the slide offset reaches -1. Earlier
 * in the drag, it starts a color animator once the sheet passes 20 percent below its collapsed
 * position; state changes are ignored.
 */
package app.search.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity;

public final class CallAgencySlideCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final CallAgencyActivity activity;
    /**
     * Set when the animator starts and never reset here, so each instance starts the animator at
     * most once.
     */
    public boolean hasTriggeredClose;

    public CallAgencySlideCallback(CallAgencyActivity callAgencyActivity) {
        this.activity = callAgencyActivity;
    }

    @Override // BottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View view, float slideOffset) {
        CallAgencyActivity callAgencyActivity = this.activity;
        if (slideOffset == -1.0f) {
            callAgencyActivity.closeSheet();
        } else {
            // Offsets of -0.2 or higher, and any call after the first trigger, do nothing. For
            // example, -0.25 starts the animator, and a later -0.3 does not.
            if (slideOffset >= -0.2d || this.hasTriggeredClose) {
                return;
            }
            this.hasTriggeredClose = true;
            callAgencyActivity.createColorAnimator(false).start();
        }
    }

    @Override // BottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View view, int newState) {
    }
}
