package app.main.events

/** Opens the published ad's detail web view (WebViewLaunchLambda kind 0) once the activity is resumed. */
typealias MortgageDataCoroutine = PublishWebViewCoroutine
