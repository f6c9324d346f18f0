package consent

/** The consent SDK of the app: the same as [app.consent.DidomiWrapper]. */
typealias ConsentManagerImpl = app.consent.DidomiWrapper
