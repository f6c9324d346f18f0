package ui.taboola

/** The consent provider of the app: the same as [app.consent.ConsentProvider]. */
typealias ConsentProvider = app.consent.ConsentProvider
