package web

/** A screen that shows a web page in its web view. */
typealias WebFragment = app.webview.WebViewBaseFragment
