/*
 * Exposes entervr and exitvr to page JavaScript. Each one logs, sets the host's virtualTourActive
 * flag and, if a listener is set, posts a ToolbarVisibilityRunnable to the listener's activity UI
 * thread. entervr passes 1 to that runnable and exitvr passes 0.
 */
package app.vr;

import android.webkit.JavascriptInterface;

import app.logging.AppLogger;
import app.media.ui.MediaFragment;
import app.media.ui.ToolbarVisibilityRunnable;
import app.presentation.VirtualTourListener;

public final class VirtualTourBridge {
    public final VirtualTourHost host;

    public VirtualTourBridge(VirtualTourHost host) {
        this.host = host;
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so the toolbar change is
     * posted with runOnUiThread rather than made here.
     */
    @JavascriptInterface
    public void entervr() {
        AppLogger.debug("VirtualTour", "JS method entervr called");
        VirtualTourHost virtualTourHost = this.host;
        // The flag is set before the listener check, so it updates even when no listener is
        // attached.
        virtualTourHost.virtualTourActive = true;
        VirtualTourListener virtualTourListener = virtualTourHost.listener;
        if (virtualTourListener != null) {
            // The listener must be a MediaFragment, or this cast throws. requireActivity throws if
            // the fragment is not attached to an activity.
            MediaFragment mediaFragment = (MediaFragment) virtualTourListener;
            mediaFragment.requireActivity().runOnUiThread(new ToolbarVisibilityRunnable(mediaFragment, 1));
        }
    }

    @JavascriptInterface
    public void exitvr() {
        AppLogger.debug("VirtualTour", "JS method exitvr called");
        VirtualTourHost virtualTourHost = this.host;
        virtualTourHost.virtualTourActive = false;
        VirtualTourListener virtualTourListener = virtualTourHost.listener;
        if (virtualTourListener != null) {
            MediaFragment mediaFragment = (MediaFragment) virtualTourListener;
            mediaFragment.requireActivity().runOnUiThread(new ToolbarVisibilityRunnable(mediaFragment, 0));
        }
    }
}
