package app.main.events

/** Opens the sell-property web view (WebViewLaunchLambda kind 2) once the activity is resumed. */
typealias LoginLayoutCoroutine = SellPropertyWebViewCoroutine
