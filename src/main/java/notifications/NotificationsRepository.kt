package notifications

/** The notifications of the user's searches: [app.delegating.DelegatingAdapter]. */
typealias NotificationsRepository = app.delegating.DelegatingAdapter
