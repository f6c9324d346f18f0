/*
 * Bottom sheet callback that attaches or detaches the CallAgencyActivity toolbar as the sheet
 * slides or changes state, and triggers a back press when the sheet becomes hidden. onSlide
 * compares each offset with the one saved on the previous call, so lastOffset carries state
 * between slide events.
 */
package app.search.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity;

public final class CallAgencySheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final CallAgencyActivity activity;
    /**
     * Starts at 0, so the first slide event is compared against an offset of 0.
     */
    public float lastOffset;

    public CallAgencySheetCallback(CallAgencyActivity callAgencyActivity) {
        this.activity = callAgencyActivity;
    }

    @Override // BottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View view, float slideOffset) {
        float previousOffset = this.lastOffset;
        CallAgencyActivity callAgencyActivity = this.activity;
        // Detaches while the offset is falling, or whenever the sheet top is 10 px or more below
        // the parent. It attaches only when the offset rises and the top is under 10, e.g. offset
        // 0.9 after 0.8 with top 4.
        if (slideOffset < previousOffset || view.getTop() >= 10.0d) {
            callAgencyActivity.detachToolbar();
        } else {
            callAgencyActivity.attachToolbar();
        }
        // Saved after the decision, so the next call compares against this offset.
        this.lastOffset = slideOffset;
    }

    @Override // BottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View view, int newState) {
        CallAgencyActivity callAgencyActivity = this.activity;
        // Expanded: the toolbar attaches only once the top reaches 0. Collapsed detaches it, hidden
        // leaves through back press, and other states change nothing.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            if (view.getTop() <= 0) {
                callAgencyActivity.attachToolbar();
                return;
            } else {
                callAgencyActivity.detachToolbar();
                return;
            }
        }
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            callAgencyActivity.detachToolbar();
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            callAgencyActivity.onBackPressed();
        }
    }
}
