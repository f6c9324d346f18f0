/*
 * Methods a web page can call from JavaScript. @JavascriptInterface exposes each one on an
 * implementing object that is registered with a WebView.
 */
package app.webview;

import android.webkit.JavascriptInterface;

public interface JavascriptBridge {
    @JavascriptInterface
    void closeView();

    @JavascriptInterface
    void openView(String str);

    @JavascriptInterface
    void openViewWithNavigationBar(String str);

    @JavascriptInterface
    void refreshData();

    @JavascriptInterface
    void toBoardMyHome(String str);
}
