package model

/** One page of a thread's messages. */
typealias MessagesPage = app.messaging.model.PaginatedMessages
