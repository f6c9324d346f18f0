package cmp

/** Shows the consent SDK's screen once the SDK is ready: mode 0 the preferences, else the notice. */
typealias CmpReadyCallback = app.consent.DidomiShowCallable
