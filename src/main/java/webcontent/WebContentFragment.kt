package webcontent

/** A web page shown in the app, which can be loaded again: [webview.publish.WebViewPublishFragment]. */
typealias WebContentFragment = webview.publish.WebViewPublishFragment
