package app.data.adapter

/** The consent-mode signals whose [ConsentStatus] the consent string stores: [app.analytics.ConsentType]. */
typealias ConsentType = app.analytics.ConsentType
