/*
 * Click listener that calls onBackPressed on the held CallAgencyActivity. The kind 0 branch and
 * every other kind do exactly the same thing, so the kind value does not change the result.
 */
package app.search.ui;

import android.view.View;

import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final CallAgencyActivity activity;
    public final int kind;

    public BackPressClickListener(CallAgencyActivity callAgencyActivity, int kind) {
        this.kind = kind;
        this.activity = callAgencyActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            default:
                this.activity.onBackPressed();
        }
    }
}
