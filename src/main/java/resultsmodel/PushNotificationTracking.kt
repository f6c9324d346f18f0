package resultsmodel

/** The search was opened from a push notification: it starts in [search.ui.model.Notification] mode. */
typealias PushNotificationTracking = search.ui.model.Notification
