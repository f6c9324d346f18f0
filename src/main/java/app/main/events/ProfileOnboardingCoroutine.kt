package app.main.events

/** Opens the publish web view (WebViewLaunchLambda kind 1) once the activity is resumed. */
typealias ProfileOnboardingCoroutine = SlidingWebViewCoroutine
