/*
 * Redeclares all five JavascriptBridge methods with @JavascriptInterface and adds no new ones. An
 * implementer of this interface therefore offers the same script-callable entry points.
 */
package app.webview;

import android.webkit.JavascriptInterface;

public interface JavascriptBridgeDelegate extends JavascriptBridge {
    @Override
    @JavascriptInterface
    void closeView();

    @Override
    @JavascriptInterface
    void openView(String str);

    @Override
    @JavascriptInterface
    void openViewWithNavigationBar(String str);

    @Override
    @JavascriptInterface
    void refreshData();

    @Override
    @JavascriptInterface
    void toBoardMyHome(String str);
}
