package consentsdk

/** The app's consent manager: the consent SDK and the settings it was started with. */
typealias ConsentManagerImpl = app.consent.DidomiWrapper
