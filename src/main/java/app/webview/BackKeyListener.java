package app.webview;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final WebViewBaseFragment host;

    public BackKeyListener(WebViewBaseFragment webViewBaseFragment) {
        this.host = webViewBaseFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Consumes only the back key on release, and only while the web view
        // has history to go back to.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK || !this.host.getBinding().webView.canGoBack()) {
            return false;
        }
        this.host.getBinding().webView.goBack();
        return true;
    }
}
