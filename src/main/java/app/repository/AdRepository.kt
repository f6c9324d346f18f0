package app.repository

/** Reports the calls that users place to advertisers: [od.TokenExpirationChecker]. */
typealias AdRepository = od.TokenExpirationChecker
