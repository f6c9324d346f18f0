/*
 * Receives a WebView script result and casts it to String; a value of any other type throws
 * ClassCastException.
 */
package app.webview;

import android.webkit.ValueCallback;

public final class ScriptResultCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object value) {
        String str = (String) value;
        int mode = DialogWebViewClient.DEFAULT_MODE;
    }
}
