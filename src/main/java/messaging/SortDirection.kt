package messaging

/** The order the messaging service sorts threads in: [app.messaging2.SortOrder]. */
typealias SortDirection = app.messaging2.SortOrder
