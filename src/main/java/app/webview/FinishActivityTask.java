/*
 * Runnable that ends the given activity with finishAfterTransition, which lets the activity's exit
 * transition play before it finishes. Mode 0, mode 1 and any other mode all finish the same way.
 * They differ only in which fragment class's static value they read first.
 */
package app.webview;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.webview.bridge.MyHomeWebFragment;
import sell.WebViewSellPropertyFragment;

public final class FinishActivityTask implements Runnable {
    public final int mode;
    public final FragmentActivity host;

    public FinishActivityTask(FragmentActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.host;
        switch (this.mode) {
            case 0:
                WebViewFragmentCompanion companion = WebViewBaseFragment.Companion;
                activity.finishAfterTransition();
                return;
            case 1:
                int myHomeDefault = MyHomeWebFragment.DEFAULT_VALUE;
                activity.finishAfterTransition();
                return;
            default:
                int sellDefault = WebViewSellPropertyFragment.DEFAULT_VALUE;
                activity.finishAfterTransition();
                return;
        }
    }
}
